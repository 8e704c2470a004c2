package scanner.pdf.doc.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Free-use counters of the metered features, keyed by the feature's label text (the tab labels
 * Sign, Text, OCR, Page, Collage). A new instance has no use recorded, so every feature has all
 * its free uses left. AppPrefs keeps it as JSON.
 */
public final class PremiumFunctions {

    /**
     * Free uses of each metered feature; after that the feature needs premium.
     */
    public static final int FREE_USES = 3;

    private Map<String, Integer> functions = new HashMap<>();

    /**
     * Uses so far per label. A label with no entry has not been used yet.
     */
    public final Map<String, Integer> getFunctions() {
        return functions;
    }

    public final int getUsage(String label) {
        Integer count = functions != null ? functions.get(label) : null;
        return count != null ? count : 0;
    }

    /**
     * Counts one more use of the feature.
     */
    public final void recordUsage(String label) {
        if (functions == null) {
            functions = new HashMap<>();
        }
        functions.put(label, getUsage(label) + 1);
    }

    /**
     * True once all free uses of the feature are spent.
     */
    public final boolean isAtLimit(String label) {
        return getUsage(label) >= FREE_USES;
    }
}
