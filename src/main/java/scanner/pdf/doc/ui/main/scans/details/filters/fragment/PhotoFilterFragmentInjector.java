package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import scanner.pdf.doc.ui.main.scans.details.crop.filter.FilterAdapter;

/**
 * injectAdapter stores its argument in photoFilterAdapter; both setters overwrite whatever the
 * fragment held.
 */
public final class PhotoFilterFragmentInjector {

    public static void injectAdapter(PhotoFilterFragment instance, FilterAdapter filterAdapter) {
        instance.photoFilterAdapter = filterAdapter;
    }

    public static void injectPresenter(PhotoFilterFragment instance, PhotoFilterPresenter presenter) {
        instance.presenter = presenter;
    }
}
