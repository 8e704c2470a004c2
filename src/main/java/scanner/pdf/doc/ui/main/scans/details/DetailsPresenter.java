package scanner.pdf.doc.ui.main.scans.details;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.model.PremiumFunctions;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

/**
 * Loads and saves the scan shown on the details screen, keeps the free-use counters of the
 * metered tools (sign, text, OCR, page, collage: PremiumFunctions.FREE_USES each unless premium),
 * records a saved PDF as a scan of its own and decides whether the rate prompt follows.
 */
public final class DetailsPresenter extends BasePresenter<DetailsView> {

    /**
     * The scan last delivered by loadScan; null before the first delivery.
     */
    private ScanEntity currentScan;

    public DetailsPresenter() {
    }

    /**
     * Follows the scan in the database: the view gets it now and again after every update of
     * its row, so a rename, a retaken or added page and applied items show without a reload.
     */
    public final void loadScan(long scanId) {
        Disposable disposable = getDbManager().getScanById(scanId)
                .compose(RxSchedulers.<ScanEntity>ioMainObservableTransformer())
                .subscribe(new Consumer<ScanEntity>() {
                    @Override
                    public void accept(ScanEntity scan) {
                        currentScan = scan;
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
     * Writes the scan's row (name and pages); a null scan is ignored. Errors are only printed.
     */
    public final void saveScan(ScanEntity scan) {
        if (scan == null) {
            return;
        }
        scan.setUpdatedAt(System.currentTimeMillis());
        Disposable disposable = getDbManager().update(scan)
                .compose(RxSchedulers.ioMainCompletableTransformer())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        // the database re-delivers the scan to loadScan's subscriber
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        error.printStackTrace();
                    }
                });
        addSubscription(disposable);
    }

    public final ScanEntity getCurrentScanEntity() {
        return currentScan;
    }

    /**
     * A page's file was overwritten in place (applied items): the row is touched so that lists
     * showing the scan draw it again.
     */
    public final void notifyPhotoChanged() {
        saveScan(currentScan);
    }

    /**
     * Read from the preferences on every call, so a purchase made on the premium screen counts at
     * once.
     */
    public final boolean isPremium() {
        return getPreferenceHelper().isReady();
    }

    /**
     * Called when the premium screen returns after a purchase. isPremium() reads the preferences
     * on every call, so there is nothing cached to read again.
     */
    public final void refreshPremiumStatus() {
    }

    /**
     * True when the metered feature (keyed by its tab label) is locked: all its free uses are
     * spent and the user is not premium.
     */
    public final boolean isFeatureAtLimit(String name) {
        return !isPremium() && getPreferenceHelper().getPremiumFunctions().isAtLimit(name);
    }

    /**
     * Counts one use of every feature named by a key of the map (the labels of the items just
     * applied, or of an added page).
     */
    public final void recordFeatureUsage(Map<String, String> features) {
        AppPrefs prefs = getPreferenceHelper();
        PremiumFunctions functions = prefs.getPremiumFunctions();
        for (String name : features.keySet()) {
            functions.recordUsage(name);
        }
        prefs.savePremiumFunctions(functions);
    }

    /**
     * Records a saved file (the PDF) as a new one-path scan named after the file, with its
     * extension as the format. Errors are only printed.
     */
    public final void addFileAsScan(File file) {
        ScanEntity scan = new ScanEntity();
        scan.setImagePaths(Collections.singletonList(file.getPath()));
        scan.setName(FileUtils.getFileName(file));
        scan.setFormat(FileUtils.getExtension(file));
        scan.setCreatedAt(System.currentTimeMillis());
        Disposable disposable = getDbManager().createScan(scan)
                .compose(RxSchedulers.<Long>ioMainSingleTransformer())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) {
                        // the new scan shows up in the scan list through its own query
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
     * After a PDF save: the rate prompt until it has been answered once, else the screen closes
     * with RESULT_OK.
     */
    public final void notifyFinished() {
        if (getPreferenceHelper().isRatePromptShown()) {
            getView().closeAfterSave(true);
        } else {
            getView().showRatePrompt();
        }
    }

    public final void markRatePromptShown() {
        getPreferenceHelper().setRatePromptShown(true);
    }
}
