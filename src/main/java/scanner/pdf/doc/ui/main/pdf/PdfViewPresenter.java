package scanner.pdf.doc.ui.main.pdf;

import g.a.a.e.c_2;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.RxSchedulers;

public final class PdfViewPresenter extends BasePresenter<PdfDocumentView> {
    /**
     * Loads one scan by id. The subscription is handed to addDisposable, and errors go only to
     * ErrorPrinter.
     */
    public final void loadScanById(long scanId) {
        g.a.a.c.c_2 disposable = getDbManager().getScanById(scanId).f(RxSchedulers.INSTANCE.applySchedulers()).q(new c_2<ScanEntity>() {
            @Override
            public final void c(ScanEntity scanEntity) {
                PdfDocumentView pdfDocumentView = getView();
                pdfDocumentView.onFilesSelected(scanEntity);
            }
        }, ErrorPrinter.INSTANCE);
        addDisposable(disposable);
    }
}
