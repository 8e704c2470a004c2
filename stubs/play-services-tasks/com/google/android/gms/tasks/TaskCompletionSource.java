/*
 * Small working replacement of com.google.android.gms:play-services-tasks, written from this app's
 * callers (OCRAnalyzeFragment, through the Firebase ML Vision stand-in). Listeners run on the main
 * thread, as in the library.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a Task and completes it with a result or an exception (once).
 */
public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task = new TaskImpl<>();

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    public void setException(@NonNull Exception e) {
        task.complete(null, e);
    }

    /**
     * This Task offers only success and failure listeners; the library's Task also has getResult,
     * completion listeners and continuations.
     */
    private static final class TaskImpl<TResult> extends Task<TResult> {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
        private final List<OnFailureListener> failureListeners = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        @NonNull
        @Override
        public Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
            synchronized (this) {
                if (!complete) {
                    successListeners.add(listener);
                    return this;
                }
            }
            dispatchSuccess(listener);
            return this;
        }

        @NonNull
        @Override
        public Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
            synchronized (this) {
                if (!complete) {
                    failureListeners.add(listener);
                    return this;
                }
            }
            dispatchFailure(listener);
            return this;
        }

        void complete(TResult value, Exception error) {
            List<OnSuccessListener<? super TResult>> onSuccess;
            List<OnFailureListener> onFailure;
            synchronized (this) {
                if (complete) {
                    throw new IllegalStateException("Task is already complete");
                }
                complete = true;
                result = value;
                exception = error;
                onSuccess = new ArrayList<>(successListeners);
                onFailure = new ArrayList<>(failureListeners);
                successListeners.clear();
                failureListeners.clear();
            }
            for (OnSuccessListener<? super TResult> listener : onSuccess) {
                dispatchSuccess(listener);
            }
            for (OnFailureListener listener : onFailure) {
                dispatchFailure(listener);
            }
        }

        private void dispatchSuccess(final OnSuccessListener<? super TResult> listener) {
            final TResult value;
            synchronized (this) {
                if (exception != null) {
                    return;
                }
                value = result;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(value);
                }
            });
        }

        private void dispatchFailure(final OnFailureListener listener) {
            final Exception error;
            synchronized (this) {
                if (exception == null) {
                    return;
                }
                error = exception;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(error);
                }
            });
        }
    }
}
