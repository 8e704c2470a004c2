/*
 * Small working replacement of the page indicator view (com.zhpan.indicator, zhpanvip
 * "viewpagerindicator"), written from this app's callers (IntroActivity, IntroPagerAdapter). One
 * mark per page, the current page's mark filled; the pager's callbacks move it.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator. Slide mode 0 (NORMAL) jumps to the selected page, any other mode follows the
 * scroll offset. Indicator style 0 (CIRCLE) draws dots, any other style rounded bars.
 */
public class IndicatorView extends View {

    private static final int SLIDE_MODE_NORMAL = 0;
    private static final int STYLE_CIRCLE = 0;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mark = new RectF();
    private float sliderWidth;
    private float sliderHeight;
    private float sliderGap;
    private int slideMode = SLIDE_MODE_NORMAL;
    private int indicatorStyle = STYLE_CIRCLE;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set is only passed to View. The library's XML attributes for colors, sizes,
     * style and slide mode are not read, so these defaults stay until the setters change them.
     */
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        sliderWidth = 8 * density;
        sliderHeight = 8 * density;
        sliderGap = 8 * density;
        normalPaint.setColor(Color.parseColor("#8C18171C"));
        checkedPaint.setColor(Color.parseColor("#FF6C6D72"));
    }

    public void setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
        invalidate();
    }

    /**
     * Modes are plain ints here. Any mode other than 0 slides the filled mark by the scroll
     * offset, without the library's stretching or scaling effects for modes such as worm or scale.
     */
    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Applies the settings: new size, redraw. */
    public void notifyDataChanged() {
        if (currentPosition >= pageSize) {
            currentPosition = Math.max(0, pageSize - 1);
        }
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (slideMode != SLIDE_MODE_NORMAL && pageSize > 0) {
            currentPosition = position % pageSize;
            slideProgress = currentPosition == pageSize - 1 ? 0f : positionOffset;
            invalidate();
        }
    }

    public void onPageSelected(int position) {
        if (pageSize > 0) {
            currentPosition = position % pageSize;
            slideProgress = 0f;
            invalidate();
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(pageSize, 0);
        float width = count * sliderWidth + Math.max(count - 1, 0) * sliderGap;
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageSize <= 1) {
            return;
        }
        float total = pageSize * sliderWidth + (pageSize - 1) * sliderGap;
        float startX = (getWidth() - total) / 2f;
        float top = (getHeight() - sliderHeight) / 2f;
        for (int i = 0; i < pageSize; i++) {
            drawMark(canvas, startX + i * (sliderWidth + sliderGap), top, normalPaint);
        }
        float checkedX = startX + (currentPosition + slideProgress) * (sliderWidth + sliderGap);
        drawMark(canvas, checkedX, top, checkedPaint);
    }

    private void drawMark(Canvas canvas, float left, float top, Paint paint) {
        if (indicatorStyle == STYLE_CIRCLE) {
            float radius = Math.min(sliderWidth, sliderHeight) / 2f;
            canvas.drawCircle(left + sliderWidth / 2f, top + sliderHeight / 2f, radius, paint);
        } else {
            mark.set(left, top, left + sliderWidth, top + sliderHeight);
            float corner = sliderHeight / 2f;
            canvas.drawRoundRect(mark, corner, corner, paint);
        }
    }
}
