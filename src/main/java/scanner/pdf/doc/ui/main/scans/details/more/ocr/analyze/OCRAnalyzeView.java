package scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * The OCR analysis screen: it is shown the scan whose pages can be recognised.
 */
public interface OCRAnalyzeView extends BaseDialogView {
    void showScan(ScanEntity currentScan);
}
