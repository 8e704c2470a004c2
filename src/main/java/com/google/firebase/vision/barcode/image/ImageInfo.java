package com.google.firebase.vision.barcode.image;

/**
 * Meta information for an image.
 */
public class ImageInfo {

    /**
     * Always throws a {@link NullPointerException}.
     */
    public int getRotation() {
        throw new NullPointerException();
    }
}
