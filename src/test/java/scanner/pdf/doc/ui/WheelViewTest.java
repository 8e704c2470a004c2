/*
 * Checks that WheelView scrolls so the chosen item sits in the middle row, with and without
 * animation, and that the selected item matches what is shown.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.ui.custom.WheelView;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestHost.App.class)
public class WheelViewTest {

    @Test
    public void showsTheSelectedItemInTheMiddle() {
        TestHost.Screen screen = TestHost.start();
        LinearLayout root = new LinearLayout(screen);
        WheelView wheel = new WheelView(screen, null);
        // A fixed 300 by 300 size, followed by idling the looper, gives the wheel a laid-out row
        // height to measure scroll against.
        root.addView(wheel, new LinearLayout.LayoutParams(300, 300));
        screen.setContentView(root);
        wheel.setItems(List.of("a", "b", "c", "d", "e"));
        ShadowLooper.idleMainLooper();
        int row = wheel.getItemHeight();

        // "b" (index 1 among the items) while the selection is still the padded 1, "a"
        wheel.scrollToIndex(1, true);
        ShadowLooper.idleMainLooper();
        assertEquals("b", wheel.getSelectedItem());
        // With one row per item, showing "b" scrolls the wheel by exactly one row.
        assertEquals(row, wheel.getScrollY());

        // a padded index: 4 is "d"
        wheel.scrollToIndex(4, false);
        ShadowLooper.idleMainLooper();
        assertEquals("d", wheel.getSelectedItem());
        // "d" is item 3 among "a" to "e", so the wheel scrolls three rows.
        assertEquals(3 * row, wheel.getScrollY());
    }
}
