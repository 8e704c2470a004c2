/*
 * Dagger factory whose get and newInstance both build a new PhotoEffectsPresenter on every call,
 * so no instance is shared between calls.
 */
package scanner.pdf.doc.ui.main.scans.details.filters;

import dagger.internal.Factory;

public final class PhotoEffectsPresenterFactory implements Factory<PhotoEffectsPresenter> {
    @Override
    public PhotoEffectsPresenter get() {
        return newInstance();
    }

    public static PhotoEffectsPresenter newInstance() {
        return new PhotoEffectsPresenter();
    }
}
