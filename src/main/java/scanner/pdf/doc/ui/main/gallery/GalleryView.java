/*
 * Marker view type for the gallery screen, adding nothing to BaseDialogView.
 */
package scanner.pdf.doc.ui.main.gallery;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface GalleryView extends BaseDialogView {
}
