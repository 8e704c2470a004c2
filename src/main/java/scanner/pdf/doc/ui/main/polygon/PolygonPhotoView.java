/*
 * Screen contract for the polygon photo fragment; it adds nothing to BaseDialogView.
 */
package scanner.pdf.doc.ui.main.polygon;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface PolygonPhotoView extends BaseDialogView {
}
