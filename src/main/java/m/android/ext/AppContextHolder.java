/*
 * Keeps the process's Application in a static field that setContext fills. getContext and getApp
 * throw UninitializedPropertyAccessException, naming "ctx", until setContext has run. Every helper
 * that reads the context depends on that order.
 */
package m.android.ext;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class AppContextHolder {
    public static final AppContextHolder instance;
    /**
     * The field is static and public, so the singleton and any direct writer share one value.
     */
    public static Application context;

    private AppContextHolder() {
    }

    static {
        instance = new AppContextHolder();
    }

    public final Application getContext() {
        Application app = context;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ctx");
            // This line is unreachable because the previous call always throws. It only satisfies
            // the compiler's flow check.
            throw null;
        }

        return app;
    }

    /**
     * The same context as getContext, under the name Kotlin callers read as app.
     */
    public final Application getApp() {
        return getContext();
    }

    public final void setContext(Application app) {
        // A null app throws here before anything is stored.
        Intrinsics.checkNotNullParameter(app, "app");
        context = app;
    }
}
