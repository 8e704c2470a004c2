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
    private final void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, AttrIds.maxHeightAttrs, defStyleRes, defStyleRes);
        this.maxHeight = attributes.getDimensionPixelSize(0, this.unsetMaxHeight);
        attributes.recycle();
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int limit = this.maxHeight;
            // Caps the height unless maxHeight is -1. For example, a spec size of 800 with
            // maxHeight 500 gives 500, while maxHeight 0 caps the height to 0.
            size = (limit == this.unsetMaxHeight || size <= limit) ? size : limit;
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // AT_MOST, so children may be shorter than the cap.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
            layoutParams.height = size;
        } catch (Exception e) {
            // If a step here throws, the error is only printed and measuring still happens below,
            // with whatever heightMeasureSpec holds at that point.
            e.printStackTrace();
        } catch (Throwable th) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            throw th;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
