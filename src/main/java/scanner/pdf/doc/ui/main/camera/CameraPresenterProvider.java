/*
 * Implements Dagger's Factory for CameraPresenter, and each get() builds a fresh presenter with no
 * caching.
 */
package scanner.pdf.doc.ui.main.camera;

import dagger.internal.Factory;

public final class CameraPresenterProvider implements Factory<CameraPresenter> {
    public static CameraPresenter newInstance() {
        return new CameraPresenter();
    }

    @Override
    public CameraPresenter get() {
        return newInstance();
    }
}
