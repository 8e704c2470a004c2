package scanner.pdf.doc.ui.main.camera;

import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Adds nothing to BasePresenter; it only binds the presenter type to CameraScreenView.
 */
public final class CameraPresenter extends BasePresenter<CameraScreenView> {
}
