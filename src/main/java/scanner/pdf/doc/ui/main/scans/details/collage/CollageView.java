package scanner.pdf.doc.ui.main.scans.details.collage;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * The collage screen as its presenter sees it.
 */
public interface CollageView extends BaseDialogView {

    /**
     * The collage image has been recorded as a new scan with this id.
     */
    void onCollageSaved(long scanId);
}
