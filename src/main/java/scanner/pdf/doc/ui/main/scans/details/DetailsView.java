package scanner.pdf.doc.ui.main.scans.details;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * The details screen as its presenter sees it: the loaded scan and the end of a PDF save.
 */
public interface DetailsView extends BaseDialogView {

    /**
     * The scan as loaded, again after every change the database reports (rename, retake, added
     * page, applied items); null is ignored.
     */
    void showScan(ScanEntity scan);

    /**
     * Asks for a rating once, after the first PDF saved from this screen.
     */
    void showRatePrompt();

    /**
     * Closes the screen after a PDF save when the rate prompt is not shown; RESULT_OK when
     * resultOk is true.
     */
    void closeAfterSave(boolean resultOk);
}
