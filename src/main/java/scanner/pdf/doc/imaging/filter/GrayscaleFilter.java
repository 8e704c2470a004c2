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
        Intrinsics.e(bitmap, "bitmap");

        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.a);
        Utils.bitmapToMat(bitmap, source);
        // RGB2GRAY accepts four-channel RGBA input and drops alpha. matToBitmap then spreads the
        // single gray plane back over RGBA.
        Imgproc.d(source, source, Imgproc.COLOR_RGB2GRAY);

        Bitmap result = Bitmap.createBitmap(source.c(), source.r(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.q();
        Intrinsics.d(result, "result");
        return result;
    }

    private GrayscaleFilter() {
    }
}
