/*
 * Converts a bitmap to gray and returns it as a new ARGB bitmap.
 */
package scanner.pdf.doc.imaging.filter;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public final class GrayscaleFilter {

    public static final GrayscaleFilter INSTANCE = new GrayscaleFilter();

    public final Bitmap apply(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        // The matrix becomes one channel. Utils.matToBitmap spreads that gray level over red,
        // green and blue, so the three colour values of each pixel are equal.
        Imgproc.cvtColor(source, source, Imgproc.COLOR_RGB2GRAY);

        Bitmap result = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        Intrinsics.checkNotNullExpressionValue(result, "result");
        return result;
    }

    private GrayscaleFilter() {
    }
}
