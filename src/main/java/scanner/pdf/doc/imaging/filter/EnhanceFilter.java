/*
 * Sharpens a bitmap, equalises its value and saturation channels with CLAHE, then scales every
 * channel by a grade from Histogram.peakBandGrade and adds 29. The grade is read from the input
 * bitmap, so sharpening does not affect it. The call also overwrites Histogram's shared static
 * fields.
 */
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
        kernel.put(0, 0,
                0, -1, 0,
                -1, 5, -1,
                0, -1, 0);
        // Each output is 5 times the pixel minus its four direct neighbours, so flat areas keep
        // their value and edges steepen: a pixel of 100 among 90s becomes 500 - 360 = 140.
        Imgproc.filter2D(source, source, source.depth(), kernel);
        double grade = Histogram.peakBandGrade(bitmap);
        if (source.channels() >= 3) {
            // Converting the image to HSV Color model.
            Mat plane = new Mat();
            Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2HSV);

            // One plane matrix is reused: the value channel is equalised and put back before
            // saturation is loaded into it.
            Core.extractChannel(source, plane, 2); // Getting the value channel from the image.

            CLAHE valueClahe = Imgproc.createCLAHE();
            Intrinsics.checkNotNullExpressionValue(valueClahe, "valueClahe");
            valueClahe.setClipLimit(1);
            valueClahe.apply(plane, plane);
            Core.insertChannel(plane, source, 2);

            Core.extractChannel(source, plane, 1); // Getting the saturation channel from the image.
            CLAHE saturationClahe = Imgproc.createCLAHE();
            Intrinsics.checkNotNullExpressionValue(saturationClahe, "saturationClahe");
            saturationClahe.setClipLimit(1);
            saturationClahe.apply(plane, plane);
            Core.insertChannel(plane, source, 1);

            Imgproc.cvtColor(source, source, Imgproc.COLOR_HSV2BGR);
            plane.release();
        }

        // The grade is the gain: with grade 1.2 a value of 100 becomes 1.2*100 + 29 = 149, clipped
        // at 255.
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
