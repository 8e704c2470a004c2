/*
 * Small working replacement of com.google.android.gms:play-services-tasks, written from this app's
 * callers (OCRAnalyzeFragment, through the Firebase ML Vision stand-in). Listeners run on the main
 * thread, as in the library.
 */
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

/**
 * An asynchronous operation. A listener added before or after completion is called once, on the
 * main thread, when the outcome matches.
 */
public abstract class Task<TResult> {

    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener);

    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener);
}
