/*
 * Picks a date on three WheelViews, then a pattern, a colour and the bold style, and checks the
 * PNG the screen returns. Every change goes through turn or tap, which idle the looper so the date
 * text updates before it is read. Native graphics mode and a fixed 360×640 dp xhdpi screen give
 * real pixels and stable sizes. That lets the test compare the stamp's width with the date view's
 * and search its pixels for the chosen colour.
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
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import scanner.pdf.doc.R;
import scanner.pdf.doc.common.DefaultValues;
import scanner.pdf.doc.ui.custom.WheelView;
import scanner.pdf.doc.ui.main.scans.details.more.date.DateActivity;

/** The date stamp screen as the details screen's date tab opens it (request 15). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DateStampTest {

    @Before
    public void setUp() throws Exception {
        Tools.freshApp();
    }

    /** Scrolls the wheel so the item at index (among its items) settles in the middle, as a fling does. */
    private static void turn(WheelView wheel, int index) {
        // Scrolling to index × item height puts that item in the middle. The ACTION_UP then lets
        // the wheel settle on it, and idling runs the resulting updates.
        wheel.scrollTo(0, index * wheel.getItemHeight());
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        Tools.idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Idles before the click so the list has laid out its holders, and after it so the click's
        // effects have run.
        Tools.idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Tools.idle();
    }

    @Test
    public void wheelsPatternColourAndStyleMakeThePng() throws Exception {
        DateActivity screen = Robolectric.buildActivity(DateActivity.class,
                new Intent(Tools.app(), DateActivity.class)).setup().get();
        Tools.idle();
        TextView date = screen.findViewById(R.id.text_date);
        // The screen opens on today's date in the MM/dd/yy pattern of the default locale.
        assertEquals(new SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(new Date()), date.getText().toString());

        WheelView day = screen.findViewById(R.id.wheel_day);
        // Index 2020 − 1900 = 120 picks 2020, so the year items are expected to start at 1900; day
        // index 9 is day 10, chosen while January is shown.
        turn(screen.findViewById(R.id.wheel_year), 2020 - 1900);
        turn(screen.findViewById(R.id.wheel_month), 0);
        turn(day, 9);
        turn(screen.findViewById(R.id.wheel_month), 1);
        // February 2020 has 29 days, and the wheel then holds 31 items, two more than the days.
        // Day 10 is kept, giving "02/10/20".
        assertEquals(29 + 2, day.getData().size());
        assertEquals("02/10/20", date.getText().toString());
        // The kept day's label, found at the selected index inside the wheel's first child, is
        // still drawn white.
        TextView kept = (TextView) ((ViewGroup) day.getChildAt(0)).getChildAt(day.getSelectedIndex());
        assertEquals("the kept day stays highlighted", Color.WHITE, kept.getCurrentTextColor());
        // Index 28 is day 29, which exists here only because 2020 is a leap year.
        turn(day, 28);
        assertEquals("02/29/20", date.getText().toString());

        screen.findViewById(R.id.text_select_format).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recycle_date_format).getVisibility());
        // Format row 3 gives year/month/day with a four-digit year.
        tap(screen.findViewById(R.id.recycle_date_format), 3);
        assertEquals("2020/02/29", date.getText().toString());

        // Colour row 5 is expected to draw colour 4 of the default list, so the colour rows run
        // one ahead of that list.
        int colour = DefaultValues.instance.getColors().get(4);
        tap(screen.findViewById(R.id.select_color_view).findViewById(R.id.recycle_colors), 5);
        assertEquals(colour, date.getCurrentTextColor());
        // Style row 0 makes the date bold through a StyleSpan on its text rather than through the
        // view's typeface.
        tap(screen.findViewById(R.id.text_style_view).findViewById(R.id.recycle_text_styles), 0);
        StyleSpan[] bold = ((Spanned) date.getText()).getSpans(0, date.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());

        shadowOf(screen).clickMenuItem(R.id.action_done);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // Done returns RESULT_OK with the stamp file's path in "bundle_photo_path". The file is
        // decoded with options so its MIME type can be checked as PNG.
        String path = shadowOf(screen).getResultIntent().getStringExtra("bundle_photo_path");
        BitmapFactory.Options png = new BitmapFactory.Options();
        Bitmap stamp = BitmapFactory.decodeFile(path, png);
        assertEquals("image/png", png.outMimeType);
        assertEquals(date.getWidth(), stamp.getWidth());
        boolean coloured = false;
        // Both loops stop at the first pixel that equals the chosen colour exactly.
        for (int x = 0; x < stamp.getWidth() && !coloured; x++) {
            for (int y = 0; y < stamp.getHeight() && !coloured; y++) {
                coloured = stamp.getPixel(x, y) == colour;
            }
        }
        assertTrue("the stamp is drawn in the chosen colour", coloured);
    }
}
