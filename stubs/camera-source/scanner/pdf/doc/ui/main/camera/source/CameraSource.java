// A stand-in for the device camera, written for this app's CameraActivity: where no camera can be
// opened (a plain JVM under Robolectric), the activity takes its pictures from here. The picture
// is the image file that the run names in the system property scanner.camera.image.
package scanner.pdf.doc.ui.main.camera.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * Hands out the run's input image as camera pictures (JPEG bytes), one per takePicture().
 */
public final class CameraSource {

    /**
     * System property naming the image file that plays the camera's picture.
     */
    public static final String IMAGE_PROPERTY = "scanner.camera.image";

    /**
     * Whether the run names a readable image file.
     */
    public boolean isAvailable() {
        return imageFile() != null;
    }

    /**
     * The picture sizes on offer: the input image's own size; none without an image.
     */
    public List<Size> getPictureSizes() {
        File file = imageFile();
        if (file == null) {
            return Collections.emptyList();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(file.getPath(), options);
        } catch (RuntimeException e) {
            // Not an image the platform can read.
            return Collections.emptyList();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new Size(options.outWidth, options.outHeight));
    }

    /**
     * One picture as JPEG bytes: the file's bytes when it is a JPEG already, else its image
     * encoded as JPEG.
     */
    public byte[] takePicture() throws IOException {
        File file = imageFile();
        if (file == null) {
            throw new FileNotFoundException("No camera picture: the system property " + IMAGE_PROPERTY + " names no readable file");
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (bytes.length > 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("Not an image: " + file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private File imageFile() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.isFile() && file.canRead() ? file : null;
    }
}
