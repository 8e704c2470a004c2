/*
 * Marker view type for the camera screen, adding nothing to BaseDialogView.
 */
package scanner.pdf.doc.ui.main.camera;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface CameraScreenView extends BaseDialogView {
}
