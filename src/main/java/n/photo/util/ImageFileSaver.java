/*
 * Names image files after the current time and writes bitmaps into them in the app's external
 * files directory. saveBitmapToFile calls createImageFile and then compressBitmap, reaching both
 * through PhotoUtils. saveBitmapWithDefaults swaps in preset values picked by mask bits before it
 * saves.
 */
package n.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;

final class ImageFileSaver {

    /**
     * Only returns a File object and writes nothing. Two calls within the same formatted time unit
     * yield the same name, so the later write replaces the earlier file.
     */
    public static final File createImageFile(Context context, String dateFormat, Bitmap.CompressFormat format) {
        final String extension;
        switch (format) {
            case JPEG:
                extension = ".jpg";
                break;
            case PNG:
                extension = ".png";
                break;
            case WEBP:
                extension = ".webp";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        final String fileName = PhotoUtils.formatNow(dateFormat) + extension;
        final File folder = context.getExternalFilesDir(null);
        if (!folder.isDirectory()) folder.mkdirs();
        return new File(folder, fileName);
    }

    public static final File saveBitmapToFile(Context context,
                                              Bitmap bitmap,
                                              String dateFormat,
                                              Bitmap.CompressFormat format,
                                              int quality) {
        final File file = PhotoUtils.createImageFile(context, dateFormat, format);
        PhotoUtils.writeBitmap(file, bitmap, format, quality);
        return file;
    }

    public static final File compressBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // FileOutputStream truncates any existing file, and try-with-resources closes the stream
        // even when compress throws.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(format, quality, stream);
        } catch (IOException e) {
            // Rethrown unchecked, since this method declares no checked exceptions.
            throw rethrow(e);
        }
        return file;
    }

    public static File saveBitmapWithDefaults(Context context, Bitmap bitmap, String dateFormat,
                                              Bitmap.CompressFormat format, int quality, int defaultsMask,
                                              Object marker) {
        // For example, mask 6 uses the pattern "yyyy-MM-dd HH:mm:ss" and JPEG but keeps the
        // caller's quality; mask 14 replaces all three values.
        return PhotoUtils.saveBitmap(context, bitmap, (defaultsMask & 2) != 0 ? "yyyy-MM-dd HH:mm:ss" : dateFormat,
                (defaultsMask & 4) != 0 ? Bitmap.CompressFormat.JPEG : format, (defaultsMask & 8) != 0 ? 100 : quality);
    }

    /**
     * The unchecked cast is erased, so the IOException passes through unchanged; T is inferred as
     * RuntimeException at the call site, so no checked exception needs declaring.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
