package scanner.pdf.doc.ui.main.scans.details.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.opencv.core.Point;

import java.util.ArrayList;
import java.util.Map;

import scanner.pdf.doc.R;

/**
 * Crop frame over the photo: four corners joined by lines, each corner dragged by touch within the
 * picture. The screens lay this view out larger than the photo by (int) (1.5 * main_margin) and
 * centred, so a corner handle on the picture's edge stays visible; points come in and go out in
 * the photo view's coordinates.
 */
public class PolygonView extends View {

    /** Keys of setPoints: top-left, top-right, bottom-left, bottom-right. */
    private static final int TOP_LEFT = 0;
    private static final int TOP_RIGHT = 1;
    private static final int BOTTOM_LEFT = 2;
    private static final int BOTTOM_RIGHT = 3;

    /** Corners in this view's coordinates, indexed by the keys above. */
    private final float[] cornerX = new float[4];
    private final float[] cornerY = new float[4];
    /** The picture's area in the photo view's coordinates, as given by the first setPoints. */
    private final RectF frame = new RectF();
    private boolean hasPoints;

    /** Half of the extra size, i.e. where the photo view's (0, 0) lies in this view. */
    private final float inset;
    private final float handleRadius;
    private final float touchRadius;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handleBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int dragged = -1;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int offset = (int) (getResources().getDimension(R.dimen.main_margin) * 1.5);
        inset = offset / 2f;
        handleRadius = Math.max(inset * 0.75f, 1f);
        touchRadius = handleRadius * 3f;

        int accent = ContextCompat.getColor(context, R.color.colorAccent);
        linePaint.setColor(accent);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Math.max(handleRadius / 4f, 1f));
        handlePaint.setColor(ContextCompat.getColor(context, R.color.white));
        handlePaint.setStyle(Paint.Style.FILL);
        handleBorderPaint.setColor(accent);
        handleBorderPaint.setStyle(Paint.Style.STROKE);
        handleBorderPaint.setStrokeWidth(Math.max(handleRadius / 4f, 1f));
    }

    /**
     * Places the corners, given in the photo view's coordinates under the keys 0 top-left,
     * 1 top-right, 2 bottom-left, 3 bottom-right. Their bounding box is taken as the picture's
     * area: corners cannot be dragged out of it, and getListPoint scales from it.
     */
    public void setPoints(Map<Integer, Point> points) {
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (int key = TOP_LEFT; key <= BOTTOM_RIGHT; key++) {
            Point point = points.get(key);
            if (point == null) {
                return;
            }
            cornerX[key] = (float) point.x + inset;
            cornerY[key] = (float) point.y + inset;
            left = Math.min(left, (float) point.x);
            top = Math.min(top, (float) point.y);
            right = Math.max(right, (float) point.x);
            bottom = Math.max(bottom, (float) point.y);
        }
        frame.set(left, top, right, bottom);
        hasPoints = true;
        dragged = -1;
        invalidate();
    }

    /**
     * The four corners ordered top-left, top-right, bottom-right, bottom-left (the order
     * PerspectiveCorrector pairs with the output rectangle's corners), in the photo view's size
     * with the picture stretched over it: a corner on the picture's right edge gets x = photo
     * view width, so scaling by bitmap size / photo view size lands on the bitmap's pixel.
     */
    public ArrayList<Point> getListPoint() {
        ArrayList<Point> list = new ArrayList<>();
        if (!hasPoints) {
            return list;
        }
        float viewWidth = getWidth() - 2 * inset;
        float viewHeight = getHeight() - 2 * inset;
        float frameWidth = frame.width();
        float frameHeight = frame.height();
        if (viewWidth <= 0 || viewHeight <= 0 || frameWidth <= 0 || frameHeight <= 0) {
            return list;
        }
        for (int key : new int[]{TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT}) {
            double x = (cornerX[key] - inset - frame.left) * viewWidth / frameWidth;
            double y = (cornerY[key] - inset - frame.top) * viewHeight / frameHeight;
            list.add(new Point(x, y));
        }
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasPoints) {
            return;
        }
        path.reset();
        path.moveTo(cornerX[TOP_LEFT], cornerY[TOP_LEFT]);
        path.lineTo(cornerX[TOP_RIGHT], cornerY[TOP_RIGHT]);
        path.lineTo(cornerX[BOTTOM_RIGHT], cornerY[BOTTOM_RIGHT]);
        path.lineTo(cornerX[BOTTOM_LEFT], cornerY[BOTTOM_LEFT]);
        path.close();
        canvas.drawPath(path, linePaint);
        for (int key = TOP_LEFT; key <= BOTTOM_RIGHT; key++) {
            canvas.drawCircle(cornerX[key], cornerY[key], handleRadius, handlePaint);
            canvas.drawCircle(cornerX[key], cornerY[key], handleRadius, handleBorderPaint);
        }
    }

    /** A touch near a corner picks it up; moves drag it, kept inside the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasPoints || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = nearestCorner(event.getX(), event.getY());
                if (dragged < 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged < 0) {
                    return false;
                }
                cornerX[dragged] = clamp(event.getX(), frame.left + inset, frame.right + inset);
                cornerY[dragged] = clamp(event.getY(), frame.top + inset, frame.bottom + inset);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged >= 0) {
                    performClick();
                }
                dragged = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                return true;
            default:
                return dragged >= 0;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int nearestCorner(float x, float y) {
        int nearest = -1;
        double best = touchRadius;
        for (int key = TOP_LEFT; key <= BOTTOM_RIGHT; key++) {
            double distance = Math.hypot(cornerX[key] - x, cornerY[key] - y);
            if (distance <= best) {
                best = distance;
                nearest = key;
            }
        }
        return nearest;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
