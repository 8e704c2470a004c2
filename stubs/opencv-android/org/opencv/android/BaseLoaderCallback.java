/*
 * Small working replacement of org.opencv.android.BaseLoaderCallback (OpenCV Android SDK), written
 * from this app's callers (scanner.pdf.doc.imaging.OpenCvLoader). Subclasses override
 * onManagerConnected and call super for failed statuses.
 */
package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Base loader callback. The library shows an error dialog for a failed status; this one logs it,
 * since the app passes an application context (a dialog needs an activity).
 */
public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    private static final String TAG = "OpenCVLoader/BaseLoaderCallback";

    protected Context mAppContext;

    public BaseLoaderCallback(Context AppContext) {
        mAppContext = AppContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status != SUCCESS) {
            Log.e(TAG, "OpenCV loading failed, status " + status);
        }
    }
}
