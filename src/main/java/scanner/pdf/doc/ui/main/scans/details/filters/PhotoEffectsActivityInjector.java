/*
 * Writes the given FilterAdapter and PhotoEffectsPresenter straight into the matching fields of a
 * PhotoEffectsActivity, replacing whatever each field held before.
 */
package scanner.pdf.doc.ui.main.scans.details.filters;

import scanner.pdf.doc.ui.main.scans.details.crop.filter.FilterAdapter;

public final class PhotoEffectsActivityInjector {

    public static void injectAdapter(PhotoEffectsActivity instance, FilterAdapter filterAdapter) {
        instance.filterAdapter = filterAdapter;
    }

    public static void injectPresenter(PhotoEffectsActivity instance, PhotoEffectsPresenter presenter) {
        instance.presenter = presenter;
    }
}
