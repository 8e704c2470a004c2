/*
 * Implements Dagger's Factory for GalleryPresenter, and each get() returns a new, uncached
 * instance.
 */
package scanner.pdf.doc.ui.main.gallery;

import dagger.internal.Factory;

public final class GalleryPresenterProvider implements Factory<GalleryPresenter> {
    public static GalleryPresenter newInstance() {
        return new GalleryPresenter();
    }

    @Override
    public GalleryPresenter get() {
        return newInstance();
    }
}
