package scanner.pdf.doc.ui.main.scans.details.more.ocr.result;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

/**
 * Records the files saved from the OCR result as scans, and decides when to ask for a rating
 * after a save.
 */
public final class OCRResultPresenter extends BasePresenter<OCRResultView> {

    /**
     * The rating prompt comes back at most once in this time after it was last answered.
     */
    private static final long RATING_INTERVAL_MS = TimeUnit.DAYS.toMillis(7);

    /**
     * Stores the file as a one-path scan named after the file, with its extension as the format,
     * and tells the view the new id. Errors are only printed.
     */
    public final void createScan(File file) {
        ScanEntity scan = new ScanEntity();
        scan.setImagePaths(Collections.singletonList(file.getPath()));
        scan.setName(FileUtils.getFileName(file));
        scan.setCreatedAt(System.currentTimeMillis());
        scan.setFormat(FileUtils.getExtension(file));
        Disposable disposable = getDbManager().createScan(scan)
                .compose(RxSchedulers.<Long>ioMainSingleTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) {
                        getView().onScanCreated(id);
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
     * After a save: the rating prompt when it was never answered here or was last answered more
     * than a week ago; otherwise straight on to the result (the files list).
     */
    public final void checkRatingPrompt() {
        AppPrefs prefs = getPreferenceHelper();
        long sinceLastPrompt = System.currentTimeMillis() - prefs.getLastRatePromptTime();
        if (sinceLastPrompt > RATING_INTERVAL_MS) {
            getView().showRatingPrompt();
        } else {
            getView().showFilesList();
        }
    }

    /**
     * Remembers now as the time the rating prompt was answered.
     */
    public final void saveRatingAnswerTime() {
        getPreferenceHelper().setLastRatePromptTime(System.currentTimeMillis());
    }
}
