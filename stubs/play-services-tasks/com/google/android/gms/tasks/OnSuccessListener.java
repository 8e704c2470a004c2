/*
 * Small working replacement of com.google.android.gms:play-services-tasks, written from this app's
 * callers (OCRAnalyzeFragment, through the Firebase ML Vision stand-in). Listeners run on the main
 * thread, as in the library.
 */
package com.google.android.gms.tasks;

/**
 * Called when a Task completes successfully.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
