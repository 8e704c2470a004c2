/*
 * Replacement span that paints a yellow box behind its text range and redraws the text in
 * R.color.mine_shaft. getSize reports the text width, rounded, so layout reserves exactly the
 * width the box covers.
 */
package scanner.pdf.doc.ui.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import kotlin.math.MathKt;

import m.android.ext.ContextExtensionsKt;
import m.android.ext.DimensionExtensionsKt;

import scanner.pdf.doc.R;

public final class HighlightSpan extends ReplacementSpan {
    private final float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The box runs from x to x plus the text width, and from top to bottom minus 25dp; for
        // example, bottom 120 with 25dp at 75 px ends the box at 45.
        RectF box = new RectF(x, (float) top, measureTextWidth(paint, text, start, end) + x, ((float) bottom) - DimensionExtensionsKt.dpToPx(25));
        paint.setColor(Color.YELLOW);
        canvas.drawRoundRect(box, 0.0f, 0.0f, paint);
        // Recolors the shared paint passed in, so the paint keeps this color after the call.
        paint.setColor(ContextExtensionsKt.getColor(R.color.mine_shaft));
        canvas.drawText(text, start, end, x, (float) y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return MathKt.roundToInt(paint.measureText(text, start, end));
    }
}
