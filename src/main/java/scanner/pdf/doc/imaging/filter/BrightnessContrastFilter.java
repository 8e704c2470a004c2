/*
 * Brightens every pixel of a bitmap by a fixed amount and returns a new bitmap.
 */
package scanner.pdf.doc.imaging.filter;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public final class BrightnessContrastFilter {

    public static final BrightnessContrastFilter INSTANCE = new BrightnessContrastFilter();

    public final Bitmap apply(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);

        // Gain 1 and offset 40 add 40 to each channel, saturating at 255: 100 becomes 140 and 230
        // becomes 255, and an alpha of 255 stays 255.
        source.convertTo(source, -1, 1.00, 40);

        Bitmap result = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        Intrinsics.checkNotNullExpressionValue(result, "result");
        return result;
    }

    private BrightnessContrastFilter() {
    }
}
