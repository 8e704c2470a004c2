package scanner.pdf.doc.ui.main.scans.details.more;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;


import scanner.pdf.doc.model.PremiumFunctions;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Presenter of the photo "more options" editor: loads the scan, answers the premium checks from
 * the stored settings, and on Done counts one use of each feature whose item is on the photo.
 */
public final class MoreOptionPresenter extends BasePresenter<MoreOptionView> {

    private final Set<String> usedFeatures = new LinkedHashSet<>();

    public final void loadScan(long id) {
        loadScanOnce(id, scan -> getView().onScanLoaded(scan));
    }

    public final boolean isPremium() {
        return getPreferenceHelper().isReady();
    }

    /**
     * True once the free uses of the feature are spent.
     */
    public final boolean isFeatureAtLimit(String feature) {
        return getPreferenceHelper().getPremiumFunctions().isAtLimit(feature);
    }

    /**
     * Keeps the features of the items on the photo (view id to feature key).
     */
    public final void saveViewPaths(HashMap<Integer, String> viewPaths) {
        usedFeatures.clear();
        for (String feature : viewPaths.values()) {
            if (feature != null) {
                usedFeatures.add(feature);
            }
        }
    }

    /**
     * The photo was saved with its items: one use of each of their features is counted.
     */
    public final void onDone() {
        AppPrefs prefs = getPreferenceHelper();
        PremiumFunctions functions = prefs.getPremiumFunctions();
        for (String feature : usedFeatures) {
            functions.recordUsage(feature);
        }
        prefs.savePremiumFunctions(functions);
    }
}
