/*
 * Boosts local contrast of a colour bitmap. The pixels are copied into an OpenCV matrix and moved
 * to the Lab colour model. Only the lightness channel is equalised with CLAHE, and the image is
 * converted back and returned as a new ARGB bitmap.
 */
package scanner.pdf.doc.imaging;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.CLAHE;
import org.opencv.imgproc.Imgproc;

public class Clahe {
    public static Bitmap getClaheImage(Bitmap bitmap) {
        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);

        // Matrices with fewer than three channels skip equalisation and are copied to the result
        // as they are.
        if (source.channels() >= 3) {
            // Converting the image to LAB Color model.
            Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2Lab);

            // Getting the Luminance channel from the image.
            Mat l = new Mat();
            Core.extractChannel(source, l, 0);

            CLAHE clahe = Imgproc.createCLAHE();
            // A clip limit of 1 keeps the contrast gain of each tile mild.
            clahe.setClipLimit(1);
            clahe.apply(l, l);
            Core.insertChannel(l, source, 0);
            l.release();
            Imgproc.cvtColor(source, source, Imgproc.COLOR_Lab2BGR);
        }
        Bitmap result = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        return result;
    }
}
