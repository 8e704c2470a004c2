/*
 * Small working replacement of the PuzzleView collage library (com.xiaopo.flying.puzzle, wuapnjie
 * PuzzleView), written from this app's callers (the collage layouts under
 * scanner.pdf.doc.ui.main.scans.details.collage.layouts and the collage screen that uses them).
 */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a PuzzleLayout with one bitmap per area (centre-cropped, in area order) and white lines
 * between the areas. Dragging from one piece and releasing over another swaps them. The collage is
 * rendered to a bitmap with the usual view.draw(new Canvas(bitmap)).
 */
public class PuzzleView extends View {
    private static final String TAG = "PuzzleView";

    private final List<Bitmap> pieces = new ArrayList<>();
    private final RectF bounds = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix pieceMatrix = new Matrix();
    private PuzzleLayout puzzleLayout;
    private int downArea = -1;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
    }

    /** Shows the layout; the pieces of the previous layout are removed (add them again). */
    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        pieces.clear();
        this.puzzleLayout = puzzleLayout;
        applyLayout();
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /** Puts the bitmap into the next empty area; ignored when every area has a piece. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            Log.e(TAG, "addPiece: the layout has no free area for another piece");
            return;
        }
        pieces.add(bitmap);
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyLayout();
    }

    /** Cuts the layout for the current size (a 1x1 placeholder before the first layout pass). */
    private void applyLayout() {
        if (puzzleLayout == null) {
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        puzzleLayout.setOuterBounds(bounds.width() > 0 && bounds.height() > 0
                ? bounds : new RectF(0, 0, 1, 1));
        puzzleLayout.layout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        int count = Math.min(pieces.size(), puzzleLayout.getAreaCount());
        for (int i = 0; i < count; i++) {
            drawPiece(canvas, pieces.get(i), puzzleLayout.getArea(i).getAreaRect());
        }
        for (Line line : puzzleLayout.getLines()) {
            PointF start = line.startPoint();
            PointF end = line.endPoint();
            canvas.drawLine(start.x, start.y, end.x, end.y, linePaint);
        }
    }

    private void drawPiece(Canvas canvas, Bitmap bitmap, RectF rect) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        pieceMatrix.setScale(scale, scale);
        pieceMatrix.postTranslate(rect.left + (rect.width() - bitmap.getWidth() * scale) / 2f,
                rect.top + (rect.height() - bitmap.getHeight() * scale) / 2f);
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawBitmap(bitmap, pieceMatrix, piecePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || puzzleLayout == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downArea = findArea(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                int upArea = findArea(event.getX(), event.getY());
                if (downArea >= 0 && upArea >= 0 && downArea != upArea
                        && downArea < pieces.size() && upArea < pieces.size()) {
                    Collections.swap(pieces, downArea, upArea);
                    invalidate();
                }
                downArea = -1;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                downArea = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int findArea(float x, float y) {
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            if (puzzleLayout.getArea(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }
}
