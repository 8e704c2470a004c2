/*
 * Small working replacement of Firebase ML Vision cloud document text recognition
 * (com.google.firebase:firebase-ml-vision), written from this app's callers (OCRAnalyzeFragment).
 * Recognition is done on this machine by Tesseract through tess4j instead of the cloud backend.
 */
package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image to run detection on.
 */
public class FirebaseVisionImage {

    private final byte[] imageBytes;

    private FirebaseVisionImage(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    /**
     * Reads the image file (file: or content: Uri) at once; IOException when it cannot be read.
     */
    public static FirebaseVisionImage fromFilePath(Context context, Uri imageUri) throws IOException {
        InputStream in = "file".equals(imageUri.getScheme())
                ? new FileInputStream(imageUri.getPath())
                : context.getContentResolver().openInputStream(imageUri);
        if (in == null) {
            throw new IOException("Cannot open " + imageUri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new FirebaseVisionImage(out.toByteArray());
        } finally {
            in.close();
        }
    }

    /**
     * The encoded image file (JPEG, PNG, ...). Bridge for the stand-in's detector; not library API.
     */
    public byte[] getEncodedImage() {
        return imageBytes;
    }
}
