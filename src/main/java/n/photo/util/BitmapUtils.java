/*
 * Reads a photo's EXIF orientation as a clockwise rotation in degrees and rotates a bitmap by a
 * given angle using a matrix. The two are meant to be used as a pair: the angle from
 * getExifRotation can be passed straight to rotateBitmap to turn a decoded image upright.
 */
package n.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;

final class BitmapUtils {

	// Bounds-only decode options, created on first use.
	private static final Lazy<BitmapFactory.Options> options = LazyKt.lazy(() -> {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inJustDecodeBounds = true;
		return decodeOptions;
	});

	/**
	 * Returns 0 for a null path, an unreadable file, a missing orientation tag (read as -1) or a
	 * plain normal orientation. Each flip variant gets the same angle as its rotation partner, so
	 * TRANSVERSE gives 270, but the mirroring itself is not reproduced.
	 */
	public static final int getExifRotation(String filePath) {
		int rotation = 0;
		if (filePath == null) return 0;
		ExifInterface exif = null;
		try {
		    exif = new ExifInterface(filePath);
		} catch (IOException e) {
		    System.out.println("Error: " + e.getMessage());
		}
		if (exif != null) {
		    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)) {
		        case ExifInterface.ORIENTATION_ROTATE_180:
		        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
		            rotation = 180;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_90:
		        case ExifInterface.ORIENTATION_TRANSPOSE:
		            rotation = 90;
		            break;
		        case ExifInterface.ORIENTATION_ROTATE_270:
		        case ExifInterface.ORIENTATION_TRANSVERSE:
		            rotation = 270;
		            break;
		        default:
		            break;
		    }
		}
		return rotation;
	}

	/**
	 * A new bitmap is built and the source is left as is; filter=true smooths the resampled
	 * pixels. Rotating a 400x300 bitmap by 90 gives a 300x400 result, because createBitmap places
	 * the rotated bounds at the origin.
	 */
	public static final Bitmap rotateBitmap(Bitmap bitmap, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

}
