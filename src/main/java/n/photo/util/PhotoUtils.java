/*
 * Public entry point for the package-private helpers; each method forwards to one helper. Some
 * helpers call back into this facade. For example, DateUtils.formatNow goes to
 * PhotoUtils.formatMillis, then DateUtils.formatMillis, then PhotoUtils.formatDate and finally
 * DateUtils.formatDate. Changing a forwarding method therefore also changes those internal paths.
 */
package n.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public final class PhotoUtils {

	public static final <T> ArrayList<T> toArrayList(T ... items) {
		// The varargs array is passed on as one array, which the callee accepts as its whole
		// varargs rather than as a single item.
		return ListUtils.toArrayList(items);
	}
	//  Date Functions
	public static final String formatMillis(long millis, String format) {
	    return DateUtils.formatMillis(millis, format);
	}

	public static final String formatDate(Date date, String format) {
	    return DateUtils.formatDate(date, format);
	}
	//  Dimensions
	public static final int getDimenPixelSize(Context context, int resId) {
		return DimenUtils.getDimenPixelSize(context, resId);
	}
	// Files
	public static final File createImageFile(Context context,
									   String dateFormat,
									   Bitmap.CompressFormat format) {
		return ImageFileSaver.createImageFile(context, dateFormat, format);
	}
	// Bitmaps
	public static final int getExifRotation(String path) {
		return BitmapUtils.getExifRotation(path);
	}

	/**
	 * Uses System.currentTimeMillis, so results depend on the device clock and its default locale.
	 */
	public static final String formatNow(String format) {
		return DateUtils.formatNow(format);
	}

	public static final Bitmap rotateBitmap(Bitmap bitmap, int angle) {
		return BitmapUtils.rotateBitmap(bitmap, angle);
	}
	// Saving
	public static final File saveBitmap(Context context,
								  Bitmap bitmap,
								  String dateFormat,
								  Bitmap.CompressFormat format,
								  int quality) {
		return ImageFileSaver.saveBitmapToFile(context, bitmap, dateFormat, format, quality);
	}

	/**
	 * Overwrites the given file; a write IOException reaches the caller unchecked.
	 */
	public static final File writeBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
		return ImageFileSaver.compressBitmap(file, bitmap, format, quality);
	}

	// Bits of defaultsMask select the default for dateFormat (2), format (4) and quality (8).
	public static File saveBitmapWithDefaults(Context context, Bitmap bitmap, String dateFormat,
			Bitmap.CompressFormat format, int quality, int defaultsMask, Object marker) {
		return ImageFileSaver.saveBitmapWithDefaults(context, bitmap, dateFormat, format, quality, defaultsMask, marker);
	}

	/**
	 * Toast.makeText needs a thread with a Looper, such as the main thread.
	 */
	public static final void showToast(Context context, String message, int duration) {
		ToastUtils.showToast(context, message, duration);
	}

	// Bit 2 of defaultsMask selects the default duration.
	public static void showToastWithDefaults(Context context, String message, int duration, int defaultsMask,
			Object marker) {
		ToastUtils.showToastWithDefaults(context, message, duration, defaultsMask, marker);
	}
}
