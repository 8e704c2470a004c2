/*
 * Freehand drawing view. Touch events build one Path per stroke, and on release the stroke and its
 * Paint are appended to parallel lists before a fresh path and paint are created. onDraw fills the
 * background color, draws the committed strokes, then draws the stroke in progress. An ARGB_8888
 * bitmap sized in onSizeChanged serves as the off-screen target for getBitmap and clear.
 */
package scanner.pdf.doc.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import scanner.pdf.doc.util.FileUtils;

public final class DrawingView extends View {

    private Bitmap bitmap;

    private Canvas bitmapCanvas;

    private int backgroundColor = Color.WHITE;

    private Paint backgroundPaint;
    private Path path;

    /**
     * Committed strokes. The stroke at index i is drawn with the paint at index i, so paths and
     * paints are kept the same length: onTouchEvent appends to both and clear empties both.
     */
    private final ArrayList<Path> paths = new ArrayList<>();
    private Paint paint;

    private int paintColor = -10092544;
    private final ArrayList<Paint> paints = new ArrayList<>();

    private float strokeWidth = 10.0f;
    private final ArrayList<Path> redoPaths = new ArrayList<>();
    private final ArrayList<Paint> redoPaints = new ArrayList<>();

    public DrawingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initDrawing();
    }

    private final void drawBackground(Canvas canvas) {
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        float width = (float) getWidth();
        float height = (float) getHeight();
        canvas.drawRect(0.0f, 0.0f, width, height, this.backgroundPaint);
    }

    /**
     * Pairs each path with the paint at the same index, so it relies on paints being at least as
     * long as paths.
     */
    private final void drawPaths(Canvas canvas) {
        int i = 0;
        Iterator<Path> it = this.paths.iterator();
        while (it.hasNext()) {
            Path stroke = it.next();
            canvas.drawPath(stroke, this.paints.get(i));
            i++;
        }
    }

    private final void initDrawing() {
        this.path = new Path();
        this.backgroundPaint = new Paint();
        initPaint();
    }

    private final void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(this.paintColor);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Recolors only committed strokes and does nothing when there are none; the stroke in progress
     * keeps the paint field's color.
     */
    public final void updatePathsColor(int color) {
        if (this.paths.size() > 0) {
            Iterator<Paint> it = this.paints.iterator();
            while (it.hasNext()) {
                Paint strokePaint = it.next();
                if (strokePaint != null) {
                    strokePaint.setColor(color);
                }
            }
            invalidate();
        }
    }

    public final void updatePathsStrokeWidth(float width) {
        if (this.paths.size() > 0) {
            Iterator<Paint> it = this.paints.iterator();
            while (it.hasNext()) {
                Paint strokePaint = it.next();
                if (strokePaint != null) {
                    strokePaint.setStrokeWidth(width);
                }
            }
            invalidate();
        }
    }

    public final void clear() {
        this.paths.clear();
        this.paints.clear();
        this.redoPaths.clear();
        this.redoPaints.clear();
        // Needs onSizeChanged to have run, since bitmapCanvas is created there; it wipes the
        // backing bitmap to transparent.
        this.bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public final Bitmap getBitmap() {
        // Renders the background and committed strokes into the backing bitmap, leaving out the
        // stroke in progress; like clear, it needs onSizeChanged to have run first.
        drawBackground(this.bitmapCanvas);
        drawPaths(this.bitmapCanvas);
        Bitmap backing = this.bitmap;
        if (backing != null) {
            return FileUtils.copyBitmap(backing);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawPaths(canvas);
        // The stroke still under the finger is drawn last, above the committed strokes, with the
        // current paint.
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new w by h bitmap replaces the old one on each size change, so anything drawn into it
        // before is discarded.
        this.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.bitmapCanvas = new Canvas(this.bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // DOWN starts a subpath at the touch point, MOVE extends it, and UP extends it once more
        // and commits it; any other action returns false without redrawing.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                this.path.lineTo(x, y);
                this.paths.add(this.path);
                this.paints.add(this.paint);
                // A fresh Path and Paint are made after committing, so later width changes to the
                // paint field do not alter the stroke just stored.
                this.path = new Path();
                initPaint();
            } else if (action != MotionEvent.ACTION_MOVE) {
                return false;
            } else {
                this.path.lineTo(x, y);
            }
        } else {
            this.path.moveTo(x, y);
        }
        invalidate();
        return true;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        this.backgroundPaint.setColor(this.backgroundColor);
        invalidate();
    }

    public final void setPaintColor(int color) {
        this.paintColor = color;
        this.paint.setColor(this.paintColor);
        updatePathsColor(color);
    }

    /**
     * Unlike setPaintColor, it affects only the stroke in progress and, through initPaint, later
     * strokes; committed strokes keep their width.
     */
    public final void setPaintStrokeWidth(float width) {
        this.strokeWidth = width;
        this.paint.setStrokeWidth(this.strokeWidth);
    }
}
