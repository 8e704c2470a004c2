/*
 * Resolves colour and drawable resource ids against the Application held by AppContextHolder. Both
 * helpers throw if that holder has not been set yet.
 */
package m.android.ext;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class ContextExtensionsKt {

    public static final int getColor(int id) {
        Application context = AppContextHolder.instance.getContext();
        return ContextCompat.getColor(context, id);
    }

    public static final Drawable getDrawable(int id) {
        Application context = AppContextHolder.instance.getContext();
        // ContextCompat.getDrawable may return null, and that null is passed straight to the
        // caller.
        return ContextCompat.getDrawable(context, id);
    }
}
