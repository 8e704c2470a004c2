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

/**
 * TextView that draws a horizontal rule under every text line.
 */
public final class LineTextView extends AppCompatTextView {
    private final Paint linePaint = new Paint();
    private int lineColor = ContextExtensionsKt.getColor(R.color.dove_gray);
    private final Rect textBounds = new Rect();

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
        Rect rect = this.textBounds;
        Paint paint = this.linePaint;
        int i = 0;
        while (i < lineCount) {
            int lineBounds = getLineBounds(i, rect);
            // getLineBounds returns the line's baseline. Each rule sits 16dp below it and extends
            // 16dp past both sides. For example, at 2x density a baseline of 40px puts the rule at
            // y = 72.
            canvas.drawLine((float) (rect.left - DimensionExtensionsKt.dpToPx(16)), (float) (DimensionExtensionsKt.dpToPx(16) + lineBounds), (float) (rect.right + DimensionExtensionsKt.dpToPx(16)), (float) (DimensionExtensionsKt.dpToPx(16) + lineBounds), paint);
            i++;
        }
        // Called after the rules are drawn so the text is painted over them.
        super.onDraw(canvas);
    }

    public final void setLineColor(int i) {
        this.lineColor = i;
        this.linePaint.setColor(i);
        invalidate();
    }
}
