/*
 * Small working replacement of the SmileRating view (com.hsalf.smilerating, sujithkanna
 * "smileyrating"), written from this app's callers (RatingDialogFragment). Five faces from
 * terrible to great, drawn simply; a tap selects one and the listener fires.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five smileys. getRating() is 1..5 for the selected face, 0 while none is selected.
 */
public class SmileRating extends View {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final int COUNT = 5;

    /** Told when the user selects a face; level is 1..5. */
    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private final String[] names = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final float density;
    private int selectedSmile = NONE;
    private OnRatingSelectedListener onRatingSelectedListener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View reads the attribute set. The library's own XML attributes, such as colors and
     * indicator mode, are ignored here.
     */
    public SmileRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        featurePaint.setColor(Color.parseColor("#353431"));
        featurePaint.setStyle(Paint.Style.STROKE);
        featurePaint.setStrokeCap(Paint.Cap.ROUND);
        featurePaint.setStrokeWidth(2.5f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12f * density);
        setClickable(true);
    }

    /** The label shown under the face (TERRIBLE..GREAT). */
    public void setNameForSmile(int smile, String title) {
        if (smile < TERRIBLE || smile > GREAT) {
            throw new IllegalArgumentException("Smile " + smile + " is not 0..4");
        }
        names[smile] = title == null ? "" : title;
        invalidate();
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        onRatingSelectedListener = listener;
    }

    /** 1..5 for the selected face, 0 when none is selected. */
    public int getRating() {
        return selectedSmile + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (COUNT * 56 * density), widthMeasureSpec);
        float cell = (float) width / COUNT;
        int wanted = (int) (Math.min(cell, 64 * density) + textPaint.getTextSize() * 2);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    /**
     * Faces are drawn still, without the library's sliding and morphing animation between them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / COUNT;
        float textSpace = textPaint.getTextSize() * 2;
        float radius = Math.max(1f, Math.min(cell, getHeight() - textSpace) / 2f - 4 * density);
        float cy = 2 * density + radius;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2f;
            boolean selected = i == selectedSmile;
            facePaint.setColor(selected ? Color.parseColor("#FFD54F") : Color.parseColor("#E0E0E0"));
            canvas.drawCircle(cx, cy, radius, facePaint);
            float eyeDx = radius * 0.35f;
            float eyeY = cy - radius * 0.25f;
            canvas.drawPoint(cx - eyeDx, eyeY, featurePaint);
            canvas.drawPoint(cx + eyeDx, eyeY, featurePaint);
            drawMouth(canvas, i, cx, cy, radius);
            textPaint.setColor(selected ? Color.parseColor("#353431") : Color.GRAY);
            textPaint.setFakeBoldText(selected);
            canvas.drawText(names[i], cx, cy + radius + textPaint.getTextSize() * 1.4f, textPaint);
        }
    }

    /** From a deep frown (terrible) through a straight line (okay) to a wide smile (great). */
    private void drawMouth(Canvas canvas, int smile, float cx, float cy, float radius) {
        float half = radius * 0.45f;
        float mouthY = cy + radius * 0.35f;
        if (smile == OKAY) {
            canvas.drawLine(cx - half, mouthY, cx + half, mouthY, featurePaint);
            return;
        }
        float depth = radius * (smile == TERRIBLE || smile == GREAT ? 0.3f : 0.15f);
        if (smile > OKAY) {
            arc.set(cx - half, mouthY - depth, cx + half, mouthY + depth);
            canvas.drawArc(arc, 0, 180, false, featurePaint);
        } else {
            arc.set(cx - half, mouthY, cx + half, mouthY + 2 * depth);
            canvas.drawArc(arc, 180, 180, false, featurePaint);
        }
    }

    /**
     * A tap selects the face under it at once. The library also lets the user drag the selection
     * across the faces, which this stub does not follow.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (getWidth() > 0 && event.getX() >= 0 && event.getX() < getWidth()) {
                    select((int) (event.getX() / ((float) getWidth() / COUNT)));
                }
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void select(int smile) {
        boolean reselected = smile == selectedSmile;
        selectedSmile = smile;
        invalidate();
        if (onRatingSelectedListener != null) {
            onRatingSelectedListener.onRatingSelected(smile + 1, reselected);
        }
    }
}
