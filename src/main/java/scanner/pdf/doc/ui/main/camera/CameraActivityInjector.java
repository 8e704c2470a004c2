/*
 * Sets the presenter on a CameraActivity by assigning its public field directly.
 */
package scanner.pdf.doc.ui.main.camera;

public final class CameraActivityInjector {
    public static void injectPresenter(CameraActivity instance, CameraPresenter presenter) {
        instance.presenter = presenter;
    }
}
