/*
 * Drives the signature drawing screen end to end. It picks a colour and a stroke width, then draws
 * a horizontal stroke with touch events sent through the view. It taps done, reads the file path
 * from the result intent and decodes the PNG there to check its colour, width and stroke
 * thickness.
 */
package scanner.pdf.doc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import scanner.pdf.doc.R;
import scanner.pdf.doc.common.DefaultValues;
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignActivity;

/** The signature pad as the details screen's sign tab opens it (request 12). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignatureTest {

    @Before
    public void setUp() throws Exception {
        Tools.freshApp();
    }

    /**
     * Goes through dispatchTouchEvent, so the view's normal touch handling runs; the down time and
     * the event time share one timestamp.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawsInTheChosenColourAndWidthAndReturnsThePng() throws Exception {
        DrawSignActivity screen = Robolectric.buildActivity(DrawSignActivity.class,
                new Intent(Tools.app(), DrawSignActivity.class)).setup().get();
        Tools.idle();
        // The colour list puts a header row at adapter position 0, so tapping position 5 selects
        // colour entry 4.
        int colour = DefaultValues.instance.getColors().get(4);
        RecyclerView colours = screen.findViewById(R.id.select_color_view).findViewById(R.id.recycle_colors);
        colours.findViewHolderForAdapterPosition(5).itemView.performClick();
        ((RangeSeekBar) screen.findViewById(R.id.range_bar_horizontal)).setProgress(30f);
        // The stroke runs along y = 100 from x 40 to 300, so column 150 crosses it and point (150,
        // 300) lies well off it.
        View pad = screen.findViewById(R.id.main_drawing_view);
        touch(pad, MotionEvent.ACTION_DOWN, 40, 100);
        touch(pad, MotionEvent.ACTION_MOVE, 200, 100);
        touch(pad, MotionEvent.ACTION_UP, 300, 100);

        shadowOf(screen).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        String path = shadowOf(screen).getResultIntent().getStringExtra("bundle_photo_path");
        // Decoding fills outMimeType, which shows the file is a PNG and not some other image type.
        BitmapFactory.Options png = new BitmapFactory.Options();
        Bitmap sign = BitmapFactory.decodeFile(path, png);
        assertEquals("image/png", png.outMimeType);
        assertEquals(pad.getWidth(), sign.getWidth());
        assertEquals(colour, sign.getPixel(150, 100));
        // Counts pixels in column 150 with alpha above half; the width of 30 set on the seek bar
        // should give 30, with 2 px leeway for antialiased edges.
        int thickness = 0;
        for (int y = 0; y < sign.getHeight(); y++) {
            thickness += Color.alpha(sign.getPixel(150, y)) > 128 ? 1 : 0;
        }
        assertEquals(30, thickness, 2);
        // Pixels off the stroke are fully transparent, so no background is baked into the PNG.
        assertEquals(0, Color.alpha(sign.getPixel(150, 300)));
    }
}
