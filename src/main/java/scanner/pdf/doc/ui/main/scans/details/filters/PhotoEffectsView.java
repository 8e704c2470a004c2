/*
 * View type for PhotoEffectsPresenter that adds nothing to BaseDialogView.
 */
package scanner.pdf.doc.ui.main.scans.details.filters;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface PhotoEffectsView extends BaseDialogView {
}
