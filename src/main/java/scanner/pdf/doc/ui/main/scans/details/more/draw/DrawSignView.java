package scanner.pdf.doc.ui.main.scans.details.more.draw;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * The signature screen; it needs nothing beyond the shared dialog, toolbar and progress calls.
 */
public interface DrawSignView extends BaseDialogView {
}
