// A small working replacement of Jay-Goo RangeSeekBar 3.x (com.jaygoo.widget), written from this
// app's callers; the library is not served by the Maven registry used here.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A single-thumb seek bar over [min, max] (0..100 unless the layout sets rsb_min / rsb_max).
 * Pressing anywhere on the bar moves the thumb there; dragging follows the finger. The listener
 * hears onStartTrackingTouch on press, onRangeChanged for every new value and
 * onStopTrackingTouch on release.
 *
 * Layout attributes, read by name so that the app's own attrs.xml may declare them (format
 * float): rsb_min, rsb_max.
 */
public class RangeSeekBar extends View {

    private static final int DEFAULT_PROGRESS_COLOR = 0xFF4BD962;
    private static final int DEFAULT_TRACK_COLOR = 0xFFD7D7D7;

    private float minProgress = 0f;
    private float maxProgress = 100f;
    private float progress = 0f;
    private OnRangeChangedListener listener;
    private boolean tracking;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        trackHeight = 2f * density;
        // Only rsb_min and rsb_max are looked for, matched by attribute name. The library's other
        // attributes, such as its colours, mode, steps and indicator, have no effect here.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("rsb_min".equals(name)) {
                    minProgress = parseFloat(attrs.getAttributeValue(i), minProgress);
                } else if ("rsb_max".equals(name)) {
                    maxProgress = parseFloat(attrs.getAttributeValue(i), maxProgress);
                }
            }
        }
        if (maxProgress <= minProgress) {
            throw new IllegalArgumentException("RangeSeekBar: rsb_max must be greater than rsb_min");
        }
        progress = minProgress;
        trackPaint.setColor(DEFAULT_TRACK_COLOR);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(trackHeight);
        progressPaint.setColor(DEFAULT_PROGRESS_COLOR);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(trackHeight);
        thumbPaint.setColor(Color.WHITE);
        thumbStrokePaint.setColor(DEFAULT_TRACK_COLOR);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(density);
    }

    /** Reads a plain number whether the attribute was compiled as a float or an integer. */
    private static float parseFloat(String value, float fallback) {
        try {
            // An attribute given as a resource reference arrives as text starting with @, fails to
            // parse and keeps the fallback. The library reads its attributes as styled attributes,
            // which resolve references.
            return value != null ? Float.parseFloat(value) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb to the value and reports it with isFromUser false. Throws
     * IllegalArgumentException for a value outside [min, max].
     */
    public void setProgress(float value) {
        if (value < minProgress || value > maxProgress) {
            throw new IllegalArgumentException("setProgress() value " + value
                    + " is outside [" + minProgress + ", " + maxProgress + "]");
        }
        progress = value;
        invalidate();
        if (listener != null) {
            // rightValue is always the max here, because only the left thumb exists; in the
            // library's range mode it is the second thumb's value.
            listener.onRangeChanged(this, progress, maxProgress, false);
        }
    }

    /** The vertical subclass lays the bar out bottom (min) to top (max). */
    boolean isVertical() {
        return false;
    }

    private float barLength() {
        return (isVertical() ? getHeight() : getWidth()) - 2 * thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thickness = (int) Math.ceil(2 * thumbRadius) + (isVertical()
                ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        int length = (int) Math.ceil(8 * thumbRadius);
        if (isVertical()) {
            setMeasuredDimension(resolveSize(thickness, widthMeasureSpec), resolveSize(length, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(length, widthMeasureSpec), resolveSize(thickness, heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float cross;
        if (isVertical()) {
            // Turn the canvas so the bar is drawn as a horizontal one running bottom to top.
            canvas.rotate(-90f);
            canvas.translate(-getHeight(), 0f);
            cross = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        } else {
            cross = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        }
        float start = thumbRadius;
        float end = thumbRadius + Math.max(0f, barLength());
        float thumb = start + (progress - minProgress) / (maxProgress - minProgress) * (end - start);
        canvas.drawLine(start, cross, end, cross, trackPaint);
        canvas.drawLine(start, cross, thumb, cross, progressPaint);
        canvas.drawCircle(thumb, cross, thumbRadius - thumbStrokePaint.getStrokeWidth(), thumbPaint);
        canvas.drawCircle(thumb, cross, thumbRadius - thumbStrokePaint.getStrokeWidth(), thumbStrokePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                tracking = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    moveTo(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTo(event);
                    }
                    tracking = false;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(MotionEvent event) {
        float length = barLength();
        float along = isVertical() ? getHeight() - event.getY() : event.getX();
        float fraction = length > 0 ? (along - thumbRadius) / length : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));
        float value = minProgress + fraction * (maxProgress - minProgress);
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(this, progress, maxProgress, true);
            }
        }
    }
}
