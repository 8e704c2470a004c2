package com.google.firebase.vision.barcode.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import e.c.b.d.e.f.i7;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.annotation.concurrent.Immutable;

/**
 * An image loaded from a {@link Uri}, whose bytes are computed on demand.
 */
@Immutable
public class BarcodeImage {

    static {
        // Runs once, when the class is first loaded, before any image can be created.
        i7.d();
    }

    /**
     * These fields are volatile so that the double-checked initialization in initBytes publishes
     * the computed bytes to other threads.
     */
    private volatile Bitmap bitmap;
    private volatile byte[] bytes;
    private volatile ImageInfo metadata;
    private volatile ByteBuffer byteBuffer;

    private BarcodeImage(@NonNull Bitmap bitmap) {
        // A null bitmap is rejected here with NullPointerException, so fromUri fails early.
        this.bitmap = Preconditions.checkNotNull(bitmap);
    }

    /**
     * Creates a {@link BarcodeImage} from a android.graphics.Uri that points to a stored image.
     */
    @NonNull
    public static BarcodeImage fromUri(@NonNull Context context, @NonNull Uri imageUri)
            throws IOException {
        Preconditions.checkNotNull(context, "Please provide a valid Context");
        Preconditions.checkNotNull(imageUri, "Please provide a valid imageUri");
        Bitmap readBitmap =
                MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
        return new BarcodeImage(readBitmap);
    }

    /**
     * Gets the bytes array of the image.
     */
    @NonNull
    public final byte[] getBytes() {
        // Fast path with no locking. initBytes checks again under the lock.
        if (bytes == null) {
            initBytes();
        }
        return bytes;
    }

    /**
     * Helper method to initialize internal bytes array based on existing Bitmap/ByteBuffer.
     */
    private final void initBytes() {
        synchronized (this) {
            // Checked again under the lock so that two threads passing the first check compute the
            // bytes only once.
            if (bytes == null) {
                if (bitmap != null) {
                    bytes = i7.b(bitmap);
                } else {
                    Preconditions.checkNotNull(byteBuffer);
                    i7.c(byteBuffer);
                    metadata.getRotation();
                    throw new NullPointerException();
                }
            }
        }
    }
}
