/*
 * Checks that dragging UnderView's zoom handle, while the view is turned a quarter, resizes it
 * along the view's own axes and not the screen's.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.custom.UnderView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class UnderViewTest {

    @Test
    public void zoomHandleResizesAlongTheTurnedView() {
        TestHost.Screen screen = TestHost.start();
        RelativeLayout page = new RelativeLayout(screen);
        UnderView item = new UnderView(screen);
        page.addView(item);
        screen.setContentView(page);
        // The looper runs so the view is laid out before it is rotated and touched.
        ShadowLooper.idleMainLooper();
        item.setRotation(90f);

        // Turned a quarter clockwise, the view's height runs right to left on screen.
        View zoom = item.findViewById(R.id.iv_zoom);
        long now = SystemClock.uptimeMillis();
        // The events go straight to the handle, so the coordinates are the handle's own. The move
        // is 40 pixels to the left, with no vertical change.
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 400, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 360, 400, 0));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();
        // The new size is read from the RelativeLayout params, where the resize is expected to be
        // written.
        assertEquals(List.of(250, 330), List.of(params.width, params.height));
    }
}
