/*
 * Grades a bitmap by where its brightness is concentrated. The pixels go to HSV, and a 256-bin
 * histogram of the value channel is scaled to 0..400. Bins 1 to 255 are averaged into five bands
 * held in the static bins array, and the index of the fullest band goes to ContrastGrade.forBin.
 * The static fields are shared by every call, and maxIndex is reset only on the colour path.
 */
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

public class Histogram {
    private static final float[] RANGES = {0.0f, 256.0f};
    /**
     * Average histogram height per band, from darkest (0) to brightest (4), overwritten on each
     * colour call.
     */
    static int[] bins = new int[5];
    /**
     * Running total for the band being filled; it is set to 0 at each band's last bin, so it ends
     * every full pass at 0.
     */
    static int sum = 0;
    static int maxValue = Integer.MIN_VALUE;
    static int maxIndex = -1;
    public static double peakBandGrade(Bitmap bitmap) {
        MatOfFloat ranges = new MatOfFloat(RANGES);
        Mat hist = new Mat();
        Mat source = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC1);
        Utils.bitmapToMat(bitmap, source);
        // Without three channels no histogram is built, and the grade comes from the maxIndex left
        // by the previous call, or -1 if none has run.
        if (source.channels() >= 3) {
            // Converting the image to HSV Color model.
            Imgproc.cvtColor(source, source, Imgproc.COLOR_BGR2HSV);

            ArrayList<Mat> planes = new ArrayList<>();
            Core.split(source, planes);
            // Index 2 counts across the split planes, so the histogram reads the third plane, the
            // HSV value channel.
            MatOfInt channels = new MatOfInt(2);
            int histSizeNum = 256;
            MatOfInt histSize = new MatOfInt(histSizeNum);
            Imgproc.calcHist(
                    planes,
                    channels,
                    new Mat(),
                    hist,
                    histSize,
                    ranges,
                    false);
            int histImgWidth = 512;
            int histImgHeight = 400;
            Mat histImg = new Mat(histImgHeight, histImgWidth, CvType.CV_8UC3, new Scalar(0, 0, 0));
            // histImg only supplies its 400 rows as the top of the range, so each bin ends between
            // 0 and 400.
            Core.normalize(hist, hist, 0, histImg.rows(), Core.NORM_MINMAX);

            /***********************Histogram Working Start***************************/

            float[] data = new float[(int) (hist.total() * hist.channels())];
            hist.get(0, 0, data);
            // Bin 0 is skipped. Bands cover bins 1–51, 52–102, 103–153, 154–203 and 204–255, and
            // each sum is divided by 51. If bins 52 to 102 all stand at 400, bins[1] is 400*51/51
            // = 400.
            for (int i = 1; i < histSizeNum; i++) {
                int binValue = Math.round(data[i]);
                if (i < 52) {
                    sum += binValue;
                    if (i == 51) {
                        bins[0] = sum / 51;
                        sum = 0;
                    }
                } else if (i < 103) {
                    sum += binValue;
                    if (i == 102) {
                        bins[1] = sum / 51;
                        sum = 0;
                    }
                } else if (i < 154) {
                    sum += binValue;
                    if (i == 153) {
                        bins[2] = sum / 51;
                        sum = 0;
                    }
                } else if (i < 204) {
                    sum += binValue;
                    if (i == 203) {
                        bins[3] = sum / 51;
                        sum = 0;
                    }
                } else {
                    sum += binValue;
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
                // Only a strictly larger value wins, so on a tie the darker band is kept.
                if (maxValue < bins[i]) {
                    maxValue = bins[i];
                    maxIndex = i;
                }
            }
            // The matrices hold native memory, which only release() frees.
            for (Mat plane : planes) {
                plane.release();
            }
            channels.release();
            histSize.release();
            histImg.release();
            source.release();
            hist.release();
            ranges.release();
            return ContrastGrade.forBin(maxIndex);
        }
        source.release();
        hist.release();
        ranges.release();
        return ContrastGrade.forBin(maxIndex);
    }
}
