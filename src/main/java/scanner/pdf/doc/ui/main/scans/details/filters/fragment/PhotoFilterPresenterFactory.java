/*
 * Dagger factory whose get and newInstance both build a new PhotoFilterPresenter on every call, so
 * no instance is shared between calls.
 */
package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import dagger.internal.Factory;

public final class PhotoFilterPresenterFactory implements Factory<PhotoFilterPresenter> {
    @Override
    public PhotoFilterPresenter get() {
        return newInstance();
    }

    public static PhotoFilterPresenter newInstance() {
        return new PhotoFilterPresenter();
    }
}
