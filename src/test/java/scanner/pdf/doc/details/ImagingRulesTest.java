/*
 * Runs the imaging classes on pictures drawn in code, with Robolectric's native graphics so bitmap
 * pixels and canvas drawing are real, and OpenCV loaded once before any test. One test maps a
 * skewed two-colour quadrilateral to an upright rectangle and checks that three corners give null.
 * Another checks each filter by a property of its output: equal channels, only black and white, a
 * higher mean, a changed mean, halves brought closer. The last checks the histogram grade of flat
 * greys and that CLAHE widens a small gap without touching its input. Brightness is measured with
 * Fixture.mean, narrowed to column ranges by the private mean helper.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Point;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import scanner.pdf.doc.imaging.Clahe;
import scanner.pdf.doc.imaging.Histogram;
import scanner.pdf.doc.imaging.PerspectiveCorrector;
import scanner.pdf.doc.imaging.filter.AdaptiveThresholdFilter;
import scanner.pdf.doc.imaging.filter.BrightnessContrastFilter;
import scanner.pdf.doc.imaging.filter.EnhanceFilter;
import scanner.pdf.doc.imaging.filter.GrayscaleFilter;
import scanner.pdf.doc.imaging.filter.ShadowRemovalFilter;

/** The image rules the crop and filter screens rest on, on made images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagingRulesTest {

    /**
     * Asserting the result makes a failed native load stop the class here, before any test calls
     * into OpenCV.
     */
    @BeforeClass
    public static void loadOpenCv() {
        assertTrue(OpenCVLoader.initDebug());
    }

    /**
     * eraseColor sets every pixel, so the result is one flat colour, used as a background and as a
     * single-band histogram input.
     */
    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Mean r+g+b of the pixels x0..x1 (exclusive) over the whole height. */
    private static double mean(Bitmap bitmap, int x0, int x1) {
        // Cuts out columns x0 up to x1 at full height, so mean(b, 40, 80) on an 80-wide image
        // covers columns 40 to 79; x1 must be greater than x0 and within the width.
        return Fixture.mean(Bitmap.createBitmap(bitmap, x0, 0, x1 - x0, bitmap.getHeight()));
    }

    @Test
    public void perspectiveTurnsSkewedQuadrilateralIntoUprightRectangle() {
        // On white: a skewed quadrilateral, its upper half red and its lower half blue.
        Point tl = new Point(40, 20), tr = new Point(170, 40), br = new Point(180, 180), bl = new Point(20, 160);
        Bitmap image = filled(200, 200, Color.WHITE);
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // The split runs between the midpoints of the left and right edges, (30, 90) and (175,
        // 110), so red fills the upper part and blue the lower.
        canvas.drawPath(quad(tl, tr, mid(tr, br), mid(tl, bl)), paint);
        paint.setColor(Color.BLUE);
        canvas.drawPath(quad(mid(tl, bl), mid(tr, br), br, bl), paint);

        Bitmap upright = PerspectiveCorrector.correctPerspective(image,
                new ArrayList<>(Arrays.asList(tl, tr, br, bl)), 200, 200);

        // the corners' bounding box: 160 x 160, filled by the quadrilateral alone
        assertEquals(160, upright.getWidth());
        assertEquals(160, upright.getHeight());
        // Samples every fourth pixel, staying four pixels in from each edge; above row 74 must be
        // red and below row 86 blue, while the 12 rows around the middle (80 of 160) may be
        // either, since the dividing line is not level in the source.
        for (int y = 4; y < 156; y += 4) {
            for (int x = 4; x < 156; x += 4) {
                int c = upright.getPixel(x, y);
                // The 200 and 60 limits leave room for blending from resampling without letting a
                // mixed or white pixel pass.
                boolean red = Color.red(c) > 200 && Color.blue(c) < 60;
                boolean blue = Color.blue(c) > 200 && Color.red(c) < 60;
                assertTrue("pixel " + x + "," + y, y < 74 ? red : y > 86 ? blue : red || blue);
            }
        }
        // Three corners are not enough for a quadrilateral, and the corrector answers with null
        // rather than an image.
        assertEquals(null, PerspectiveCorrector.correctPerspective(image, new ArrayList<>(Arrays.asList(tl, tr, br)), 200, 200));
    }

    /**
     * For example mid(tl, bl) with (40, 20) and (20, 160) gives (30, 90).
     */
    private static Point mid(Point a, Point b) {
        return new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    /**
     * A closed four-sided path, filled with the paint's default fill style.
     */
    private static Path quad(Point a, Point b, Point c, Point d) {
        Path path = new Path();
        path.moveTo((float) a.x, (float) a.y);
        path.lineTo((float) b.x, (float) b.y);
        path.lineTo((float) c.x, (float) c.y);
        path.lineTo((float) d.x, (float) d.y);
        path.close();
        return path;
    }

    @Test
    public void filterModesChangeTheImageAsNamed() {
        // Thirty-row bands: red (220, 120, 40), green (40, 200, 120), blue (120, 60, 210), with
        // the black bar on columns 31 to 35.
        Bitmap page = Fixture.page(90, 90, 120);

        Bitmap gray = GrayscaleFilter.INSTANCE.apply(page);
        // Column 45 lies right of the bar, and every fifth row crosses all three bands; grey means
        // the three channels are equal.
        for (int y = 0; y < 90; y += 5) {
            int c = gray.getPixel(45, y);
            assertEquals(Color.red(c), Color.green(c));
            assertEquals(Color.green(c), Color.blue(c));
        }

        // Every pixel's colour goes into a set, which must be exactly black and white: both levels
        // occur and no grey or other colour does.
        Bitmap bw = AdaptiveThresholdFilter.INSTANCE.apply(page);
        Set<Integer> levels = new HashSet<>();
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 90; x++) {
                levels.add(bw.getPixel(x, y));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList(Color.BLACK, Color.WHITE)), levels);

        Bitmap lighter = BrightnessContrastFilter.INSTANCE.apply(page);
        // More than 90 on the 0..765 scale of r+g+b.
        assertTrue(Fixture.mean(lighter) > Fixture.mean(page) + 90);

        // magic: sharpened and stretched, so the page's bands lie further apart
        Bitmap magic = EnhanceFilter.INSTANCE.apply(page);
        // With a delta of 1.0, the means must differ by more than 1.
        assertNotEquals(Fixture.mean(page), Fixture.mean(magic), 1.0);

        // no shadow: a page whose left half lies in shadow comes out even
        Bitmap shaded = filled(80, 80, Color.rgb(235, 235, 235));
        // Left half 120 grey, right half 235, so the gap before is 3 × 115 = 345 and after must be
        // under 86.25.
        new Canvas(shaded).drawRect(0, 0, 40, 80, paint(Color.rgb(120, 120, 120)));
        Bitmap even = ShadowRemovalFilter.INSTANCE.removeShadow(shaded);
        double before = mean(shaded, 40, 80) - mean(shaded, 0, 40);
        // Columns 30..50 around the edge at 40 are left out, and the gap is taken absolute since
        // the result may overshoot either way.
        double after = Math.abs(mean(even, 50, 80) - mean(even, 0, 30));
        assertTrue("left/right gap " + after + " of " + before, after < before / 4);
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    @Test
    public void histogramGradesByTheFullestBandAndClaheRaisesLocalContrast() {
        // A flat image puts every pixel in one band; delta 0 means each band's grade is an exact
        // constant.
        assertEquals(1.5, Histogram.peakBandGrade(filled(40, 40, Color.rgb(30, 30, 30))), 0.0);
        assertEquals(1.3, Histogram.peakBandGrade(filled(40, 40, Color.rgb(128, 128, 128))), 0.0);
        assertEquals(1.0, Histogram.peakBandGrade(filled(40, 40, Color.rgb(240, 240, 240))), 0.0);

        // a dull image: two grays 10 apart; CLAHE spreads them, input untouched
        Bitmap dull = filled(64, 64, Color.rgb(120, 120, 120));
        // Left half 110, right half 120, a gap of 30 in r+g+b; the compared columns 0..24 and
        // 40..64 keep clear of the edge at 32.
        new Canvas(dull).drawRect(0, 0, 32, 64, paint(Color.rgb(110, 110, 110)));
        Bitmap clear = Clahe.getClaheImage(dull);
        assertEquals(64, clear.getWidth());
        assertTrue(mean(clear, 40, 64) - mean(clear, 0, 24) > mean(dull, 40, 64) - mean(dull, 0, 24));
        // The input's corner pixel is still 110 grey, so the CLAHE result is a different bitmap
        // from the one passed in.
        assertEquals(Color.rgb(110, 110, 110), dull.getPixel(0, 0));
    }
}
