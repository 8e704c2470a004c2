/*
 * Small working replacement of org.opencv.android.OpenCVLoader (OpenCV Android SDK), written from
 * this app's callers (scanner.pdf.doc.imaging.OpenCvLoader). Both paths load the desktop natives of
 * org.openpnp:opencv through nu.pattern.OpenCV.loadLocally().
 */
package org.opencv.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Loads the OpenCV native library.
 */
public class OpenCVLoader {
    private static final String TAG = "OpenCVLoader";

    private static boolean loaded;

    /**
     * Loads OpenCV in this process. Returns true once the natives are loaded (later calls return at
     * once), false if they cannot be loaded.
     */
    public static boolean initDebug() {
        return loadNatives();
    }

    /**
     * Loads OpenCV and reports SUCCESS, or INIT_FAILED, to the callback on the main thread, as the
     * library's manager connection does. The version is not used (the build ships one OpenCV).
     * Returns true: the load was attempted.
     */
    public static boolean initAsync(String Version, Context AppContext,
            final LoaderCallbackInterface Callback) {
        final int status = loadNatives()
                ? LoaderCallbackInterface.SUCCESS
                : LoaderCallbackInterface.INIT_FAILED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Callback.onManagerConnected(status);
            }
        });
        return true;
    }

    private static synchronized boolean loadNatives() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                // Throws UnsatisfiedLinkError when the natives did not load.
                Log.i(TAG, "OpenCV " + org.opencv.core.Core.getVersionString() + " loaded");
                loaded = true;
            } catch (Throwable e) {
                Log.e(TAG, "Cannot load OpenCV natives", e);
            }
        }
        return loaded;
    }
}
