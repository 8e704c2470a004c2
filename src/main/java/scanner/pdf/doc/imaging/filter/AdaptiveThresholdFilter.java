/*
 * Turns a bitmap into pure black and white with a locally adaptive threshold and returns a new
 * bitmap.
 */
package scanner.pdf.doc.imaging.filter;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public final class AdaptiveThresholdFilter {
    public static final AdaptiveThresholdFilter INSTANCE = new AdaptiveThresholdFilter();

    public final Bitmap apply(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);

        Imgproc.cvtColor(source, source, Imgproc.COLOR_RGBA2GRAY);
        // A pixel becomes 255 when it is above the mean of its 15×15 neighbourhood minus 15, else
        // 0. With a mean of 200, a pixel of 190 turns white and one of 180 turns black.
        Imgproc.adaptiveThreshold(source, source, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, 15, 15.0);

        Bitmap result = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        Intrinsics.checkNotNullExpressionValue(result, "result");
        return result;
    }

    private AdaptiveThresholdFilter() {
    }
}
