package scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.model.PremiumFunctions;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.RxSchedulers;

/**
 * Loads the scan for the OCR analysis screen and counts the free uses of OCR.
 */
public final class OCRAnalyzePresenter extends BasePresenter<OCRAnalyzeView> {

    /**
     * Reads the scan off the main thread and hands it to the view; a missing scan or a failed read
     * is only printed.
     */
    public final void loadScan(long id) {
        // The query emits again on every change to the table; only the scan as it is now is used.
        Disposable disposable = getDbManager().getScanById(id)
                .take(1)
                .compose(RxSchedulers.<ScanEntity>ioMainObservableTransformer())
                .subscribe(new Consumer<ScanEntity>() {
                    @Override
                    public void accept(ScanEntity scan) {
                        getView().showScan(scan);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        error.printStackTrace();
                    }
                });
        addSubscription(disposable);
    }

    /**
     * Counts one use of the feature labelled key in the stored free-use counters, the same ones
     * the details screen checks before it opens OCR.
     */
    public final void recordOcrKey(String key) {
        AppPrefs prefs = getPreferenceHelper();
        PremiumFunctions functions = prefs.getPremiumFunctions();
        functions.recordUsage(key);
        prefs.savePremiumFunctions(functions);
    }
}
