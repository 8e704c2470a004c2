/*
 * Small working replacement of SimpleRatingBar (com.willy.ratingbar, ome450901), written from this
 * app's callers (ReviewPagerAdapter sets the rating of a ScaleRatingBar). Five stars drawn simply,
 * filled up to the rating (fractions fill part of a star); a tap sets the rating.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars showing a rating from 0 to the number of stars.
 */
public class BaseRatingBar extends View {

    private static final int NUM_STARS = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float density;
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only View reads the attribute set. The library's own rating XML attributes, such as rating,
     * star count and step size, are ignored, so values set in a layout have no effect in this
     * stub.
     */
    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        filledPaint.setColor(Color.parseColor("#FFC107"));
        setClickable(true);
    }

    /** Clamped to 0..number of stars. */
    public void setRating(float rating) {
        // Only clamps and redraws. Unlike the library's setRating, it tells no rating-change
        // listener.
        this.rating = Math.max(0f, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (24 * density);
        setMeasuredDimension(resolveSize(starSize * NUM_STARS, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getWidth() / NUM_STARS;
        float size = Math.min(cell, getHeight());
        for (int i = 0; i < NUM_STARS; i++) {
            float left = cell * i + (cell - size) / 2f;
            float top = (getHeight() - size) / 2f;
            buildStar(left + size / 2f, top + size / 2f, size / 2f);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.45f;
        star.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float cell = (float) getWidth() / NUM_STARS;
            setRating((float) Math.ceil(Math.max(0f, event.getX()) / cell));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
