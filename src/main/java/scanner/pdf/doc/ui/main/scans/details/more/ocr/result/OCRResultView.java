package scanner.pdf.doc.ui.main.scans.details.more.ocr.result;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * The OCR result screen, told when a saved file has been recorded and what to show after a save:
 * the rating prompt or the files list.
 */
public interface OCRResultView extends BaseDialogView {
    void onScanCreated(Long scanId);

    void showRatingPrompt();

    void showFilesList();
}
