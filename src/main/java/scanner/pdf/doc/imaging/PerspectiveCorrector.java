/*
 * Cuts a four-cornered region out of a bitmap and warps it flat. correctPerspective scales the
 * given corners from an imgWidth by imgHeight space to the bitmap's own pixels. It takes the
 * output size from the bounding box found by the four extreme-point helpers. It then maps the
 * corners onto a rectangle of that size with an OpenCV perspective transform. The static method
 * and the Companion instance give the same call to Java and Kotlin callers.
 */
package scanner.pdf.doc.imaging;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.opencv.utils.Converters;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.imgproc.Imgproc;

public final class PerspectiveCorrector {
    public static final PerspectiveCorrector.Companion companion = new PerspectiveCorrector.Companion();

    /** Static form of Companion.correctPerspective, for Kotlin callers. */
    public static Bitmap correctPerspective(Bitmap bitmap, ArrayList<Point> srcCorners, int imgWidth, int imgHeight) {
        return companion.correctPerspective(bitmap, srcCorners, imgWidth, imgHeight);
    }

    public static final class Companion {
        /**
         * Returns the first point with the largest x, since only a strictly larger x moves the
         * index, and null for a null or empty list. The other three helpers work the same way on
         * max y, min x and min y.
         */
        private final Point maxXPoint(List<? extends Point> corners) {
            if (corners != null && corners.size() != 0) {
                int index = 0;
                double extremeValue = corners.get(0).x;

                for (int i = 0; i < corners.size(); ++i) {
                    if (extremeValue < corners.get(i).x) {
                        extremeValue = corners.get(i).x;
                        index = i;
                    }
                }

                return corners.get(index);
            } else {
                return null;
            }
        }

        private final Point maxYPoint(List<? extends Point> corners) {
            if (corners != null && corners.size() != 0) {
                int index = 0;
                double extremeValue = corners.get(0).y;

                for (int i = 0; i < corners.size(); ++i) {
                    if (extremeValue < corners.get(i).y) {
                        extremeValue = corners.get(i).y;
                        index = i;
                    }
                }

                return corners.get(index);
            } else {
                return null;
            }
        }

        private final Point minXPoint(List<? extends Point> corners) {
            if (corners != null && corners.size() != 0) {
                int index = 0;
                double extremeValue = corners.get(0).x;

                for (int i = 0; i < corners.size(); ++i) {
                    if (extremeValue > corners.get(i).x) {
                        extremeValue = corners.get(i).x;
                        index = i;
                    }
                }

                return corners.get(index);
            } else {
                return null;
            }
        }

        private final Point minYPoint(List<? extends Point> corners) {
            if (corners != null && corners.size() != 0) {
                int index = 0;
                double extremeValue = corners.get(0).y;

                for (int i = 0; i < corners.size(); ++i) {
                    if (extremeValue > corners.get(i).y) {
                        extremeValue = corners.get(i).y;
                        index = i;
                    }
                }

                return corners.get(index);
            } else {
                return null;
            }
        }

        public final Bitmap correctPerspective(Bitmap bitmap, ArrayList<Point> srcCorners, int imgWidth, int imgHeight) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            // A null list or any count other than four gives null, and no matrix is allocated.
            if (srcCorners != null && srcCorners.size() == 4) {
                Mat source = new Mat();
                Utils.bitmapToMat(bitmap, source);
                // With a 2000-pixel-wide bitmap and imgWidth 1000, scaleX is 2 and a corner at x
                // 150 becomes 300.
                double scaleX = (double) bitmap.getWidth() / (double) imgWidth;
                double scaleY = (double) bitmap.getHeight() / (double) imgHeight;
                ArrayList<Point> scaledCorners = new ArrayList<>();
                int count = srcCorners.size();

                for (int i = 0; i < count; ++i) {
                    scaledCorners.add(new Point(srcCorners.get(i).x * scaleX, srcCorners.get(i).y * scaleY));
                }

                Mat cornersMat = Converters.vector_Point2f_to_Mat(scaledCorners);
                double maxY = this.maxYPoint(scaledCorners).y;
                double minY = this.minYPoint(scaledCorners).y;
                // The output is the bounding box of the scaled corners. An x range of 300 to 1700
                // gives width 1400, truncated to whole pixels when the matrix is made.
                double width = this.maxXPoint(scaledCorners).x - this.minXPoint(scaledCorners).x;
                double height = maxY - minY;
                Mat dst = new Mat((int) height, (int) width, source.type());
                // Target corners sit on the last pixel row and column.
                double edgeOffset = 1;
                // The corners are matched in list order to top-left, top-right, bottom-right and
                // bottom-left of the output, so srcCorners must follow that order or the result is
                // flipped or distorted. With width 1400 the right-hand corners land on x 1399.
                Imgproc.warpPerspective(source, dst, Imgproc.getPerspectiveTransform(cornersMat, Converters.vector_Point2f_to_Mat(Arrays.asList(new Point[]{new Point(0.0D, 0.0D), new Point(width - edgeOffset, 0.0D), new Point(width - edgeOffset, height - edgeOffset), new Point(0.0D, height - edgeOffset)}))), dst.size());
                Bitmap result = Bitmap.createBitmap(dst.width(), dst.height(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(dst, result);
                source.release();
                dst.release();
                return result;
            } else {
                return null;
            }
        }

        private Companion() {
        }
    }
}
