/*
 * Small working replacement of com.google.android.gms:play-services-tasks, written from this app's
 * callers (OCRAnalyzeFragment, through the Firebase ML Vision stand-in). Listeners run on the main
 * thread, as in the library.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * Called when a Task fails with an exception.
 */
public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}
