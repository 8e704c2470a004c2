/*
 * Writes a bitmap to the given path in the chosen format at quality 100. It creates the file if
 * missing, or truncates an existing one, and closes the stream even if compression throws.
 */
package m.android.ext;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapExtensionsKt {
    public static final void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat compressFormat) throws IOException {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(compressFormat, "compressFormat");

        File file = new File(path);
        if (!file.exists()) {
            // createNewFile throws IOException when the parent directory is missing. Its boolean
            // result is ignored.
            file.createNewFile();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            // Quality 100 is the highest setting. Lossless formats such as PNG ignore it.
            bitmap.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.flush();
        } finally {
            // Closing in finally releases the file descriptor even when compress or flush throws.
            fileOutputStream.close();
        }
    }
}
