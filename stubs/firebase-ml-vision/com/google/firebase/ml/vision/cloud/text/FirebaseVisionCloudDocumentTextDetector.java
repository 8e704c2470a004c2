/*
 * Small working replacement of Firebase ML Vision cloud document text recognition
 * (com.google.firebase:firebase-ml-vision), written from this app's callers (OCRAnalyzeFragment).
 * Recognition is done on this machine by Tesseract through tess4j instead of the cloud backend.
 */
package com.google.firebase.ml.vision.cloud.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Detects dense document text. Recognition runs on a background thread; the task's listeners are
 * called on the main thread.
 */
public class FirebaseVisionCloudDocumentTextDetector {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "vision-document-text");
        thread.setDaemon(true);
        return thread;
    });

    /** Made by FirebaseVision.getVisionCloudDocumentTextDetector(). */
    public FirebaseVisionCloudDocumentTextDetector() {
    }

    public Task<FirebaseVisionCloudText> detectInImage(final FirebaseVisionImage image) {
        final TaskCompletionSource<FirebaseVisionCloudText> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            FirebaseVisionCloudText text;
            try {
                text = TesseractReader.read(image.getEncodedImage());
            } catch (Exception e) {
                source.setException(e);
                return;
            } catch (Throwable e) {
                // Native or linkage errors (no Tesseract library) fail the task as well.
                source.setException(new IllegalStateException("Text recognition failed: " + e, e));
                return;
            }
            source.setResult(text);
        });
        return source.getTask();
    }
}
