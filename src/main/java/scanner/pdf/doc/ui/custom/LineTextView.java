/*
 * Text view that draws a horizontal rule under every laid-out line of text, in lineColor, before
 * the text itself is drawn.
 */
package scanner.pdf.doc.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import m.android.ext.ContextExtensionsKt;
import m.android.ext.DimensionExtensionsKt;

import scanner.pdf.doc.R;

public final class LineTextView extends AppCompatTextView {
    private final Paint linePaint = new Paint();
    private int lineColor = ContextExtensionsKt.getColor(R.color.dove_gray);
    private final Rect lineBounds = new Rect();

    public LineTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setColor(this.lineColor);
    }

    public final int getLineColor() {
        return this.lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineCount = getLineCount();
        Rect rect = this.lineBounds;
        Paint paint = this.linePaint;
        int line = 0;
        while (line < lineCount) {
            // getLineBounds fills rect with the line's bounds and returns its baseline y, which
            // places the rule.
            int baseline = getLineBounds(line, rect);
            // Each rule sits 16dp below the baseline and extends 16dp past the line bounds on both
            // sides; at 2 px per dp, a baseline of 40 gives a rule at y 72.
            canvas.drawLine((float) (rect.left - DimensionExtensionsKt.dpToPx(16)), (float) (DimensionExtensionsKt.dpToPx(16) + baseline), (float) (rect.right + DimensionExtensionsKt.dpToPx(16)), (float) (DimensionExtensionsKt.dpToPx(16) + baseline), paint);
            line++;
        }
        // Called after the rules, so the text is painted on top of them.
        super.onDraw(canvas);
    }

    /**
     * Updates the paint as well as the field and invalidates, so the new color shows on the next
     * draw.
     */
    public final void setLineColor(int color) {
        this.lineColor = color;
        this.linePaint.setColor(color);
        invalidate();
    }
}
