package scanner.pdf.doc.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import scanner.pdf.doc.AttrIds;

public final class FrameLayoutWithMaxHeight extends FrameLayout {
    private int maxHeight;
    // Value meaning that no maximum height is set.
    private int unsetMaxHeight = -1;

    public FrameLayoutWithMaxHeight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet, 0, 0);
    }

    /**
     * Reads index 0 of AttrIds.maxHeightAttrs in pixels. If the attribute is absent, maxHeight is
     * unsetMaxHeight, so no cap applies.
     */
    private final void readAttributes(Context context, AttributeSet attributeSet, int i, int i2) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.maxHeightAttrs, i2, i2);
        this.maxHeight = obtainStyledAttributes.getDimensionPixelSize(0, this.unsetMaxHeight);
        obtainStyledAttributes.recycle();
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    protected void onMeasure(int i, int i2) {
        try {
            int size = MeasureSpec.getSize(i2);
            int i3 = this.maxHeight;
            // Caps the height unless maxHeight is -1. For example, a spec size of 800 with
            // maxHeight 500 gives 500, while maxHeight 0 caps the height to 0.
            size = (i3 == this.unsetMaxHeight || size <= i3) ? size : i3;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so children may be shorter than the cap.
            i2 = MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE);
            layoutParams.height = size;
        } catch (Exception e) {
            // If a step here throws, the error is only printed and measuring still happens below,
            // with whatever i2 holds at that point.
            e.printStackTrace();
        } catch (Throwable th) {
            super.onMeasure(i, i2);
            throw th;
        }
        super.onMeasure(i, i2);
    }

    public final void setMaxHeight(int i) {
        this.maxHeight = i;
    }
}
