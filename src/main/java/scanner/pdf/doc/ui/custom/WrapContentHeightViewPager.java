package scanner.pdf.doc.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * EXACTLY keeps the parent size, AT_MOST caps the child height at the spec size, and
     * UNSPECIFIED uses the child height. With no child the result is 0.
     */
    private final int measureHeight(int i, View view) {
        int mode = MeasureSpec.getMode(i);
        int size = MeasureSpec.getSize(i);
        // 1073741824 = MeasureSpec.EXACTLY
        if (mode == 1073741824) {
            return size;
        }
        int measuredHeight = view != null ? view.getMeasuredHeight() : 0;
        return mode == Integer.MIN_VALUE ? Math.min(measuredHeight, size) : measuredHeight;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        View childAt = getChildAt(0);
        if (childAt != null) {
            // Only the first child is measured, and it uses the pager's own specs.
            childAt.measure(i, i2);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(i2, childAt));
    }
}
