/*
 * Shows Android toasts; the defaults variant picks the duration from a mask and then goes back
 * through PhotoUtils.showToast.
 */
package n.photo.util;

import android.content.Context;
import android.widget.Toast;

final class ToastUtils {

    public static final void showToast(Context context, String message, int length) {
        Toast.makeText(context, message, length).show();
    }

    public static void showToastWithDefaults(Context context, String message, int length, int defaultsMask,
            Object marker) {
        // With bit 2 set, the duration becomes Toast.LENGTH_SHORT.
        PhotoUtils.showToast(context, message, (defaultsMask & 2) != 0 ? Toast.LENGTH_SHORT : length);
    }
}
