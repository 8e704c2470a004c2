/*
 * Small working replacement of org.opencv.android.LoaderCallbackInterface (OpenCV Android SDK),
 * written from this app's callers (scanner.pdf.doc.imaging.OpenCvLoader).
 */
package org.opencv.android;

/**
 * Receives the outcome of OpenCVLoader.initAsync.
 */
public interface LoaderCallbackInterface {
    /** OpenCV was loaded. */
    int SUCCESS = 0;
    /** OpenCV could not be loaded. */
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
