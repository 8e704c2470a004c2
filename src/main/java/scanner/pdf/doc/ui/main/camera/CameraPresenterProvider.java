package scanner.pdf.doc.ui.main.camera;

public final class CameraPresenterProvider implements f.b.c_2<CameraPresenter> {
    /**
     * Every call builds a new presenter; no instance is shared between callers.
     */
    public static CameraPresenter provideInstance() {
        return new CameraPresenter();
    }
}
