/*
 * Builds a new Handler bound to the main thread's Looper each call.
 */
package scanner.pdf.doc.billing;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerProvider {
    public static final Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
