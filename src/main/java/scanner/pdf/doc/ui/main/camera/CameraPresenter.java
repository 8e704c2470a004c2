package scanner.pdf.doc.ui.main.camera;

import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Adds nothing to BasePresenter; it only binds the presenter type to CameraView2.
 */
public final class CameraPresenter extends BasePresenter<CameraView2> {
}
