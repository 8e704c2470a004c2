/*
 * View type for PhotoFilterPresenter that adds nothing to BaseDialogView.
 */
package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface PhotoFilterView extends BaseDialogView {
}
