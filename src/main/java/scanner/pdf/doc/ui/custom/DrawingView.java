package scanner.pdf.doc.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import scanner.pdf.doc.util.FileUtils;

/**
 * Freehand drawing view. Each stroke finished on touch-up is kept in paths, and its Paint is kept
 * in paints at the same index.
 */
public final class DrawingView extends View {

    private Bitmap bitmap;

    private Canvas bitmapCanvas;

    private int backgroundColor = -1;

    private Paint backgroundPaint;
    private Path path;

    /**
     * Must stay the same length as paints and in the same order, because drawPaths pairs them by
     * position.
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
        Paint paint2 = this.backgroundPaint;
        paint2.setColor(this.backgroundColor);
        Paint paint3 = this.backgroundPaint;
        paint3.setStyle(Paint.Style.FILL);
        float width = (float) getWidth();
        float height = (float) getHeight();
        Paint paint4 = this.backgroundPaint;
        canvas.drawRect(0.0f, 0.0f, width, height, paint4);
    }

    /**
     * A paints list shorter than paths would make get(i) throw IndexOutOfBoundsException.
     */
    private final void drawPaths(Canvas canvas) {
        int i = 0;
        Iterator<Path> it = this.paths.iterator();
        while (it.hasNext()) {
            Path next = it.next();
            Paint paint2 = this.paints.get(i);
            canvas.drawPath(next, paint2);
            i++;
        }
    }

    private final void initDrawing() {
        this.path = new Path();
        this.backgroundPaint = new Paint();
        initPaint();
    }

    /**
     * Builds a new Paint instead of changing the old one, because the old one may already be
     * stored in paints for a finished stroke. The new Paint takes the current paintColor and
     * strokeWidth.
     */
    private final void initPaint() {
        this.paint = new Paint();
        Paint paint2 = this.paint;
        paint2.setColor(this.paintColor);
        Paint paint3 = this.paint;
        paint3.setAntiAlias(true);
        Paint paint4 = this.paint;
        paint4.setStrokeWidth(this.strokeWidth);
        Paint paint5 = this.paint;
        paint5.setStyle(Paint.Style.STROKE);
        Paint paint6 = this.paint;
        paint6.setStrokeJoin(Paint.Join.ROUND);
        Paint paint7 = this.paint;
        paint7.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Recolours every finished stroke. Does nothing when no stroke exists yet.
     */
    public final void updatePathsColor(int i) {
        if (this.paths.size() > 0) {
            Iterator<Paint> it = this.paints.iterator();
            while (it.hasNext()) {
                Paint next = it.next();
                if (next != null) {
                    next.setColor(i);
                }
            }
            invalidate();
        }
    }

    public final void updatePathsStrokeWidth(float f) {
        if (this.paths.size() > 0) {
            Iterator<Paint> it = this.paints.iterator();
            while (it.hasNext()) {
                Paint next = it.next();
                if (next != null) {
                    next.setStrokeWidth(f);
                }
            }
            invalidate();
        }
    }

    /**
     * bitmapCanvas is created in onSizeChanged, so this must run only after the view has been
     * sized.
     */
    public final void clear() {
        this.paths.clear();
        this.paints.clear();
        this.redoPaths.clear();
        this.redoPaints.clear();
        Canvas canvas = this.bitmapCanvas;
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     * Renders the background and the finished strokes into the backing bitmap; the stroke still in
     * progress is left out. Needs onSizeChanged to have run first. Returns null if no bitmap
     * exists.
     */
    public final Bitmap getBitmap() {
        drawBackground(this.bitmapCanvas);
        drawPaths(this.bitmapCanvas);
        Bitmap bitmap2 = this.bitmap;
        if (bitmap2 != null) {
            return FileUtils.copyBitmap(bitmap2);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: background first, then finished strokes, then the live stroke on top.
        drawBackground(canvas);
        drawPaths(canvas);
        Path path2 = this.path;
        Paint paint2 = this.paint;
        canvas.drawPath(path2, paint2);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Reallocated at the new pixel size on every resize. Strokes survive because they are
        // redrawn from paths at export.
        this.bitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Bitmap bitmap2 = this.bitmap;
        this.bitmapCanvas = new Canvas(bitmap2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // 0 = down, 1 = up, 2 = move
        int action = motionEvent.getAction();
        // Down starts a subpath at the touch point, move extends it, and up ends and stores it.
        // Any other action value returns false, so the event is not consumed.
        if (action != 0) {
            if (action == 1) {
                Path path2 = this.path;
                path2.lineTo(x, y);
                this.paths.add(this.path);
                this.paints.add(this.paint);
                // Fresh objects are needed so that later touches and setters cannot alter the
                // stroke just stored.
                this.path = new Path();
                initPaint();
            } else if (action != 2) {
                return false;
            } else {
                Path path3 = this.path;
                path3.lineTo(x, y);
            }
        } else {
            Path path4 = this.path;
            path4.moveTo(x, y);
        }
        invalidate();
        return true;
    }

    @Override
    public void setBackgroundColor(int i) {
        this.backgroundColor = i;
        Paint paint2 = this.backgroundPaint;
        paint2.setColor(this.backgroundColor);
        invalidate();
    }

    /**
     * Affects the current paint and also every finished stroke, through updatePathsColor.
     */
    public final void setPaintColor(int i) {
        this.paintColor = i;
        Paint paint2 = this.paint;
        paint2.setColor(this.paintColor);
        updatePathsColor(i);
    }

    /**
     * Unlike setPaintColor, this leaves finished strokes unchanged; only the current and later
     * strokes use the new width.
     */
    public final void setPaintStrokeWidth(float f) {
        this.strokeWidth = f;
        Paint paint2 = this.paint;
        paint2.setStrokeWidth(this.strokeWidth);
    }
}
