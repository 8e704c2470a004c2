package scanner.pdf.doc.ui.main.scans.details.more;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * The photo "more options" editor (MoreOptionPhotoActivity), shown the scan it edits.
 */
public interface MoreOptionView extends BaseDialogView {
    void onScanLoaded(ScanEntity scan);
}
