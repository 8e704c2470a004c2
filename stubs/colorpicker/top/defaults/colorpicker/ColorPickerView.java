// A small working replacement of duanhong169 ColorPicker 1.1.x (top.defaults.colorpicker), written
// from this app's callers; the library is not served by the Maven registry used here.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * An HSV colour picker: a colour wheel (angle = hue, distance from the centre = saturation) with a
 * brightness slider below it. Touching the wheel or the slider changes the colour and reports it
 * to every subscribed observer with fromUser true. The picker starts at white.
 */
public class ColorPickerView extends View {

    private final float[] hsv = {0f, 0f, 1f};
    private final List<ColorObserver> observers = new ArrayList<>();

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float sliderHeight;
    private final float gap;
    private final float markerRadius;

    private float wheelCenterX;
    private float wheelCenterY;
    private float wheelRadius;
    private final RectF sliderRect = new RectF();
    private int sliderShaderColor;
    /** 1 while a touch drags on the wheel, 2 on the slider, 0 otherwise. */
    private int dragTarget;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        sliderHeight = 24f * density;
        gap = 16f * density;
        markerRadius = 8f * density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2f * density);
    }

    /**
     * Adds an observer; it hears every later colour change. Adding the same observer twice has
     * no effect.
     */
    public void subscribe(ColorObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * The colour picked so far, fully opaque.
     */
    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (240 * getResources().getDisplayMetrics().density);
        }
        int wanted = width + (int) (gap + sliderHeight);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float left = getPaddingLeft() + markerRadius;
        float right = w - getPaddingRight() - markerRadius;
        float top = getPaddingTop() + markerRadius;
        float bottom = h - getPaddingBottom() - markerRadius;
        float wheelSpace = Math.max(0f, Math.min(right - left, bottom - top - gap - sliderHeight));
        wheelRadius = wheelSpace / 2f;
        wheelCenterX = (left + right) / 2f;
        wheelCenterY = top + wheelRadius;
        sliderRect.set(left, top + wheelSpace + gap, right, top + wheelSpace + gap + sliderHeight);
        if (wheelRadius > 0f) {
            int[] hues = new int[7];
            for (int i = 0; i < hues.length; i++) {
                hues[i] = Color.HSVToColor(new float[]{(360f - i * 60f) % 360f, 1f, 1f});
            }
            Shader sweep = new SweepGradient(wheelCenterX, wheelCenterY, hues, null);
            Shader saturation = new RadialGradient(wheelCenterX, wheelCenterY, wheelRadius,
                    Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
            wheelPaint.setShader(new ComposeShader(sweep, saturation, PorterDuff.Mode.SRC_OVER));
        }
        sliderShaderColor = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (wheelRadius <= 0f) {
            return;
        }
        canvas.drawCircle(wheelCenterX, wheelCenterY, wheelRadius, wheelPaint);
        // Darken the wheel by the current brightness so it shows the colours it would give.
        int shade = Math.round((1f - hsv[2]) * 255f);
        if (shade > 0) {
            Paint dark = new Paint(Paint.ANTI_ALIAS_FLAG);
            dark.setColor(Color.argb(shade, 0, 0, 0));
            canvas.drawCircle(wheelCenterX, wheelCenterY, wheelRadius, dark);
        }
        double angle = Math.toRadians(hsv[0]);
        float markerX = wheelCenterX + (float) (Math.cos(angle) * hsv[1] * wheelRadius);
        float markerY = wheelCenterY - (float) (Math.sin(angle) * hsv[1] * wheelRadius);
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(markerX, markerY, markerRadius, markerPaint);

        int fullColor = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
        if (sliderShaderColor != fullColor || sliderPaint.getShader() == null) {
            sliderPaint.setShader(new LinearGradient(sliderRect.left, 0f, sliderRect.right, 0f,
                    Color.BLACK, fullColor, Shader.TileMode.CLAMP));
            sliderShaderColor = fullColor;
        }
        canvas.drawRect(sliderRect, sliderPaint);
        float sliderX = sliderRect.left + hsv[2] * sliderRect.width();
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(sliderX, sliderRect.centerY(), markerRadius, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(x - wheelCenterX, y - wheelCenterY) <= wheelRadius + markerRadius) {
                    dragTarget = 1;
                } else if (y >= sliderRect.top - markerRadius && y <= sliderRect.bottom + markerRadius) {
                    dragTarget = 2;
                } else {
                    dragTarget = 0;
                    return false;
                }
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                pick(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    pick(x, y);
                    performClick();
                }
                dragTarget = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(float x, float y) {
        int before = getColor();
        if (dragTarget == 1) {
            float dx = x - wheelCenterX;
            float dy = wheelCenterY - y;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            hsv[0] = hue < 0 ? hue + 360f : hue;
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / wheelRadius);
        } else if (dragTarget == 2) {
            hsv[2] = Math.max(0f, Math.min(1f, (x - sliderRect.left) / sliderRect.width()));
        } else {
            return;
        }
        invalidate();
        int color = getColor();
        if (color != before) {
            for (ColorObserver observer : new ArrayList<>(observers)) {
                observer.onColor(color, true);
            }
        }
    }
}
