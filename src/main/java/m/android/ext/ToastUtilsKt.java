/*
 * Shows messages through a single Toast that all calls reuse. The first call creates it from the
 * held Application context. Later calls replace its text, so a new message replaces the one on
 * screen instead of queueing. The duration is set again on every call from isShort, and a null
 * message does nothing at all.
 */
package m.android.ext;

import android.annotation.SuppressLint;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class ToastUtilsKt {
    private static Toast toast;

    @SuppressLint({"ShowToast"})
    public static final void showToast(Object message, boolean isShort) {
        // A null message returns without creating, changing or showing the toast.
        if (message != null) {
            Toast current = toast;
            if (current == null) {
                // LENGTH_SHORT here is only an initial value, because the duration is always set
                // again below.
                current = Toast.makeText(AppContextHolder.instance.getContext(), message.toString(), Toast.LENGTH_SHORT);
                toast = current;
            } else {
                Toast existing = toast;
                if (existing == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Reusing the existing toast swaps its text instead of stacking a second toast.
                existing.setText(message.toString());
            }

            current = toast;
            if (current == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // For example, isShort false gives LENGTH_LONG, while an omitted isShort resolves to
            // true and gives LENGTH_SHORT.
            current.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            current = toast;
            if (current == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            current.show();
        }
    }

    // Default-argument bridge: bit 2 of the mask means isShort was omitted and defaults to true.
    public static void showToast$default(Object message, boolean isShort, int mask, Object marker) {
        if ((mask & 2) != 0) {
            isShort = true;
        }
        showToast(message, isShort);
    }
}
