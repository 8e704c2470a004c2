package scanner.pdf.doc.imaging.filter;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.CLAHE;
import org.opencv.imgproc.Imgproc;

import scanner.pdf.doc.imaging.Histogram;

public final class EnhanceFilter {

    public static final EnhanceFilter INSTANCE = new EnhanceFilter();

    public final Bitmap apply(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");

        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);


        // Sharpening kernel.
        Mat kernel = new Mat(3, 3, CvType.CV_32FC1);
        // The weights sum to 1, so flat areas keep their brightness while edges are amplified.
        kernel.put(0, 0,
                0, -1, 0,
                -1, 5, -1,
                0, -1, 0);
        Imgproc.filter2D(source, source, source.depth(), kernel);
        // The grade comes from the unsharpened input bitmap, not from source.
        double grade = Histogram.peakBin(bitmap);
        if (source.channels() >= 3) {
            // Converting the image to HSV Color model.
            Mat result = new Mat();
            Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2HSV);

            Core.extractChannel(source, result, 2); // Getting the value channel from the image.

            CLAHE clahe = Imgproc.createCLAHE();
            Intrinsics.checkNotNullExpressionValue(clahe, "clahe");
            // Both the value and saturation planes use a clip limit of 1, which keeps the contrast
            // gain low.
            clahe.setClipLimit(1);
            clahe.apply(result, result);
            Core.insertChannel(result, source, 2);

            Core.extractChannel(source, result, 1); // Getting the saturation channel from the image.
            CLAHE clahe2 = Imgproc.createCLAHE();
            Intrinsics.checkNotNullExpressionValue(clahe2, "clahe2");
            clahe2.setClipLimit(1);
            clahe2.apply(result, result);
            Core.insertChannel(result, source, 1);

            Imgproc.cvtColor(source, source, Imgproc.COLOR_HSV2BGR);
            result.release();
        }

        // grade is the gain and 29 the offset, with saturation: with grade 1.2, a pixel of 100
        // becomes 149.
        source.convertTo(source, -1, grade, 29);
        Bitmap result = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(source, result);
        source.release();
        Intrinsics.checkNotNullExpressionValue(result, "result");
        return result;
    }

    private EnhanceFilter() {
    }
}
