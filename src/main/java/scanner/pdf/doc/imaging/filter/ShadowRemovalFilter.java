/*
 * Flattens uneven lighting on a page image. removeShadow first runs Clahe.getClaheImage, then
 * converts the result to HSV and splits it. Only the value channel is rebuilt: a background
 * estimate is subtracted, and the difference is inverted and stretched to 0..255. Hue and
 * saturation are merged back unchanged, and the image is returned as a new bitmap.
 */
package scanner.pdf.doc.imaging.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import scanner.pdf.doc.imaging.Clahe;

public final class ShadowRemovalFilter {
    public static final ShadowRemovalFilter INSTANCE = new ShadowRemovalFilter();

    private final Bitmap applyClahe(Bitmap bitmap) {
        Bitmap claheImage = Clahe.getClaheImage(bitmap);
        Intrinsics.checkNotNullExpressionValue(claheImage, "Clahe.getClaheImage(bitmap)");
        return claheImage;
    }

    public final Bitmap removeShadow(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Bitmap claheBitmap = this.applyClahe(bitmap);
        Mat source = new Mat(claheBitmap.getWidth(), claheBitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(claheBitmap, source);


        Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2HSV);

        List<Mat> planes = new ArrayList<>();
        List<Mat> valuePlanes = new ArrayList<>();
        List<Mat> outputPlanes = new ArrayList<>();
        Core.split(source, planes);

        // outputPlanes ends with hue, saturation and the new value, in that order.
        valuePlanes.add(planes.get(2));
        outputPlanes.add(0, planes.get(0));
        outputPlanes.add(1, planes.get(1));

        // Estimate the background, take the difference to it and stretch it to the full range.
        for (Mat valuePlane : valuePlanes) {
            Mat background = new Mat();
            Mat kernel = Mat.ones(7, 7, CvType.CV_32F);
            Intrinsics.checkNotNullExpressionValue(kernel, "Mat.ones(7, 7, CvType.CV_32F)");
            // Dilating with a 7×7 block takes the brightest nearby pixel and erases thin dark
            // strokes. The 21-pixel median blur then smooths this into a background estimate.
            Imgproc.dilate(valuePlane, background, kernel);
            Imgproc.medianBlur(background, background, 21);
            Mat diff = new Mat();
            Core.absdiff(valuePlane, background, diff);
            // Inverting makes background pixels 255 and ink dark. With a background of 200, a
            // pixel of 60 gives a difference of 140, which inverts to 115.
            Core.bitwise_not(diff, diff);
            Mat normalized = diff.clone();
            Intrinsics.checkNotNullExpressionValue(normalized, "diff.clone()");
            Core.normalize(diff, normalized, 0.0D, 255.0D, Core.NORM_MINMAX, CvType.CV_8UC1);
            outputPlanes.add(normalized);
            background.release();
            kernel.release();
            diff.release();
        }

        Mat merged = new Mat();
        Core.merge(outputPlanes, merged);

        Imgproc.cvtColor(merged, merged, Imgproc.COLOR_HSV2BGR);
        Bitmap result = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "Bitmap.createBitmap(srcA\u2026 Bitmap.Config.ARGB_8888)");
        Utils.matToBitmap(merged, result);
        // The matrices hold native memory, which only release() frees.
        source.release();
        merged.release();
        for (Mat plane : planes) {
            plane.release();
        }
        // The hue and saturation entries are the same matrices as in planes and were freed above.
        // Only the normalised value plane is still held here.
        outputPlanes.get(2).release();
        return result;
    }

    private ShadowRemovalFilter() {
    }
}
