/*
 * ViewPager whose height follows its first child. It measures that child with the pager's own
 * specs, then sets its height from the height spec's mode and the child's measured height.
 */
package scanner.pdf.doc.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
    public WrapContentHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private final int measureHeight(int measureSpec, View view) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the given size. AT_MOST caps the child height, so a 300 px child under a
        // 200 px limit gives 200. UNSPECIFIED uses the child height, and no child gives 0.
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        int measuredHeight = view != null ? view.getMeasuredHeight() : 0;
        return mode == MeasureSpec.AT_MOST ? Math.min(measuredHeight, size) : measuredHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        if (child != null) {
            // The child is measured again with the pager's specs so that its measured height is
            // current when measureHeight reads it.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }
}
