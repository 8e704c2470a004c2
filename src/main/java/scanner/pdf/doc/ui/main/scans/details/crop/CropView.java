/*
 * Marker view type for the crop screen, adding nothing to BaseDialogView.
 */
package scanner.pdf.doc.ui.main.scans.details.crop;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface CropView extends BaseDialogView {
}
