package scanner.pdf.doc.ui.main.pdf;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.RxSchedulers;

public final class PdfViewPresenter extends BasePresenter<PdfView> {
    /**
     * Loads one scan by id. The subscription is handed to addSubscription, and errors go only to
     * ErrorPrinter.
     */
    public final void loadScanById(long scanId) {
        Disposable disposable = getDbManager().getScanById(scanId).compose(RxSchedulers.<ScanEntity>ioMainObservableTransformer()).subscribe(new Consumer<ScanEntity>() {
            @Override
            public final void accept(ScanEntity scanEntity) {
                getView().showScan(scanEntity);
            }
        }, ErrorPrinter.INSTANCE);
        addSubscription(disposable);
    }
}
