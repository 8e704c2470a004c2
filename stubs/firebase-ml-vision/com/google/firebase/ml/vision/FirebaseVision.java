/*
 * Small working replacement of Firebase ML Vision cloud document text recognition
 * (com.google.firebase:firebase-ml-vision), written from this app's callers (OCRAnalyzeFragment).
 * Recognition is done on this machine by Tesseract through tess4j instead of the cloud backend.
 */
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.cloud.text.FirebaseVisionCloudDocumentTextDetector;

/**
 * Entry point of the vision services.
 */
public class FirebaseVision {

    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    /**
     * A detector of dense document text.
     */
    public FirebaseVisionCloudDocumentTextDetector getVisionCloudDocumentTextDetector() {
        return new FirebaseVisionCloudDocumentTextDetector();
    }
}
