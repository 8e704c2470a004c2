/*
 * The view side of the PDF screen: the presenter hands a loaded scan to showScan.
 */
package scanner.pdf.doc.ui.main.pdf;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

public interface PdfView extends BaseDialogView {
    void showScan(ScanEntity scan);
}
