/*
 * Draws a red 20 px stroke across a 200×200 DrawingView by calling onTouchEvent directly, then
 * checks getBitmap. The bitmap must be as wide as the layout, hold the stroke colour along and
 * inside the line, and keep the white background elsewhere.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import scanner.pdf.doc.ui.custom.DrawingView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewTest {

    /**
     * Calls onTouchEvent directly, skipping dispatch, so only the view's own handling runs.
     */
    private static void touch(DrawingView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void bitmapHoldsTheStrokeInItsColourAndWidth() {
        DrawingView view = new DrawingView(RuntimeEnvironment.getApplication(), null);
        // Layout gives the view its size before drawing; the bitmap width is checked against it.
        view.layout(0, 0, 200, 200);
        view.setBackgroundColor(Color.WHITE);
        view.setPaintColor(Color.RED);
        view.setPaintStrokeWidth(20f);
        touch(view, MotionEvent.ACTION_DOWN, 20, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 180, 100);

        Bitmap bitmap = view.getBitmap();
        assertEquals(200, bitmap.getWidth());
        // The stroke lies along y = 100 from x 20 to 180, so x 30 and x 170 fall inside its ends.
        assertEquals(Color.RED, bitmap.getPixel(30, 100));
        assertEquals(Color.RED, bitmap.getPixel(170, 100));
        // 20 wide: 7 px off the line is on the stroke, 15 px off is not
        assertEquals(Color.RED, bitmap.getPixel(100, 107));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 115));
        assertEquals(Color.WHITE, bitmap.getPixel(100, 30));
    }
}
