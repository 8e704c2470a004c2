package scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze;

import scanner.pdf.doc.model.PremiumFunctions;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Loads the scan for the OCR analysis screen and counts the free uses of OCR.
 */
public final class OCRAnalyzePresenter extends BasePresenter<OCRAnalyzeView> {

    /**
     * Reads the scan off the main thread and hands it to the view; a missing scan or a failed read
     * is only printed.
     */
    public final void loadScan(long id) {
        loadScanOnce(id, scan -> getView().showScan(scan));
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
