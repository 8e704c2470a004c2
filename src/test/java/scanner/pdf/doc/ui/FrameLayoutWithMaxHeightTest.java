/*
 * Checks that FrameLayoutWithMaxHeight, built from an attribute set with no attributes, measures
 * to its child's height rather than taking all the height it is offered.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scanner.pdf.doc.ui.custom.FrameLayoutWithMaxHeight;

@RunWith(RobolectricTestRunner.class)
public class FrameLayoutWithMaxHeightTest {

    @Test
    public void withoutMaxHeightTakesItsContentsHeight() {
        FrameLayoutWithMaxHeight frame = new FrameLayoutWithMaxHeight(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(new View(RuntimeEnvironment.getApplication()), new FrameLayout.LayoutParams(100, 100));
        // The width is exactly 200 and the height at most 500. With a 100 by 100 child, the
        // expected height of 100 comes from the content and not from the 500 on offer.
        frame.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(100, frame.getMeasuredHeight());
    }
}
