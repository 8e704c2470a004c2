package scanner.pdf.doc.ui.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import kotlin.math.MathKt;

import m.android.ext.ContextExtensionsKt;
import m.android.ext.DimensionExtensionsKt;

import scanner.pdf.doc.R;

public final class HighlightSpan extends ReplacementSpan {
    private final float measureTextWidth(Paint paint, CharSequence charSequence, int i, int i2) {
        return paint.measureText(charSequence, i, i2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        // Width equals the measured text width. The box runs from the line top to 25dp above the
        // line bottom.
        RectF rectF = new RectF(f, (float) i3, measureTextWidth(paint, charSequence, i, i2) + f, ((float) i5) - DimensionExtensionsKt.dpToPx(25));
        // Changes the colour on the shared Paint and leaves it set to mine_shaft afterwards.
        paint.setColor(-256);
        canvas.drawRoundRect(rectF, 0.0f, 0.0f, paint);
        paint.setColor(ContextExtensionsKt.getColor(R.color.mine_shaft));
        canvas.drawText(charSequence, i, i2, f, (float) i4, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        // Rounded to the nearest int. Font metrics are left untouched, so the line height does not
        // change.
        return MathKt.roundToInt(paint.measureText(charSequence, i, i2));
    }
}
