/*
 * Singleton built eagerly at class load that exposes two shared mutable lists: seven colour ints
 * and nine date-format pattern strings.
 */
package scanner.pdf.doc.common;

import android.graphics.Color;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class DefaultValues {
    public static final DefaultValues instance;
    private static final ArrayList<Integer> colors;
    private static final ArrayList<String> dateFormats;

    static {
        instance = new DefaultValues();
        // Color.parseColor runs only once, during class initialization, so a malformed string here
        // would make the class fail to load.
        colors = CollectionsKt.arrayListOf(new Integer[]{Color.parseColor("#0069F4"), Color.parseColor("#6EC12D"), Color.parseColor("#9437C8"), Color.parseColor("#FFD737"), Color.parseColor("#DB001E"), Color.parseColor("#000000"), Color.parseColor("#132E4E")});
        dateFormats = CollectionsKt.arrayListOf(new String[]{"MM/dd/yy", "dd/MM/yy", "dd/MM/yyyy", "yyyy/MM/dd", "dd-MMM-yyyy", "dd MMM yyyy", "EEEE, dd MMM yyyy", "dd.MM.yy", "dd.MM.yyyy"});
    }

    private DefaultValues() {
    }

    /**
     * Both getters return the shared list itself, not a copy.
     */
    public final ArrayList<Integer> getColors() {
        return colors;
    }

    public final ArrayList<String> getDateFormats() {
        return dateFormats;
    }
}
