/*
 * Converts density-independent pixels to whole pixels using display metrics taken from the system
 * Resources. The metrics are captured once, when the class loads.
 */
package m.android.ext;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class DimensionExtensionsKt {
    public static final int dpToPx(int dp) {
        // The cast truncates, so 3 dp at density 2.625 gives 7.875 and then 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, displayMetrics);
    }

    /**
     * The static initialiser runs before dpToPx can be called, so this field is set before any
     * conversion even though it is declared after the method.
     */
    private static final DisplayMetrics displayMetrics;

    static {
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        displayMetrics = system.getDisplayMetrics();
    }
}
