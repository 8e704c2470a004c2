package scanner.pdf.doc.imaging;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

/**
 * Reduces one plane's histogram to five bands and grades the band with the highest mean. Results
 * are kept in static fields that all calls share.
 */
public class Histogram {
    private static float[] mRanges = {0.0f, 256.0f};
    static int[] bins = new int[5];
    static int sum = 0;
    static int maxValue = Integer.MIN_VALUE;
    static int maxIndex = -1;
    public static double peakBin(Bitmap bitmap) {
        MatOfFloat ranges = new MatOfFloat(mRanges);
        Mat hist = new Mat();
        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        if (source.channels() >= 3) {
            // Converting the image to HSV Color model.
            Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2HSV);

            ArrayList<Mat> lstImages = new ArrayList<>();
            Core.split(source, lstImages);
            // Channel indices count across every plane in the list, so 2 selects the third HSV
            // plane (value).
            MatOfInt bgr_planes = new MatOfInt(2);
            int mHistSizeNum = 256;
            MatOfInt mHistSize = new MatOfInt(mHistSizeNum);
            Imgproc.calcHist(
                    lstImages,
                    bgr_planes,
                    new Mat(),
                    hist,
                    mHistSize,
                    ranges,
                    false);
            int histImgWidth = 512;
            int histImgHeight = 400;
            Mat mHistImg = new Mat(histImgHeight, histImgWidth, CvType.CV_8UC3, new Scalar(0, 0, 0));
            Core.normalize(hist, hist, 0, mHistImg.rows(), Core.NORM_MINMAX);

            /***********************Histogram Working Start***************************/

            float[] data = new float[(int) (hist.total() * hist.channels())];
            hist.get(0, 0, data);
            // Bin 0 is skipped. The bands cover bins 1–51, 52–102, 103–153, 154–203 and 204–255,
            // and every band sum is divided by 51.
            for (int i = 1; i < mHistSizeNum; i++) {
                int hpc = Math.round(data[i]);
                if (i < 52) {
                    sum += hpc;
                    if (i == 51) {
                        bins[0] = sum / 51;
                        sum = 0;
                    }
                } else if (i < 103) {
                    sum += hpc;
                    if (i == 102) {
                        bins[1] = sum / 51;
                        sum = 0;
                    }
                } else if (i < 154) {
                    sum += hpc;
                    if (i == 153) {
                        bins[2] = sum / 51;
                        sum = 0;
                    }
                } else if (i < 204) {
                    sum += hpc;
                    if (i == 203) {
                        bins[3] = sum / 51;
                        sum = 0;
                    }
                } else {
                    sum += hpc;
                    if (i == 255) {
                        bins[4] = sum / 51;
                        sum = 0;
                    }
                }
            }
            /***********************Histogram Working End***************************/
            maxValue = Integer.MIN_VALUE;
            maxIndex = -1;
            for (int i = 0; i < 5; i++) {
                // The comparison is strict, so on a tie the lower band wins.
                if (maxValue < bins[i]) {
                    maxValue = bins[i];
                    maxIndex = i;
                }
            }
            // The matrices hold native memory, which only release() frees.
            for (Mat plane : lstImages) {
                plane.release();
            }
            bgr_planes.release();
            mHistSize.release();
            mHistImg.release();
            source.release();
            hist.release();
            ranges.release();
            return ContrastGrade.forBin(maxIndex);
        }
        // This path computes nothing, so it grades the band left by the previous call, or -1 if no
        // call has run yet.
        source.release();
        hist.release();
        ranges.release();
        return ContrastGrade.forBin(maxIndex);
    }
}
