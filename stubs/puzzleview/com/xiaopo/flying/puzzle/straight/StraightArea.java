/*
 * Small working replacement of the PuzzleView collage library (com.xiaopo.flying.puzzle, wuapnjie
 * PuzzleView), written from this app's callers (the collage layouts under
 * scanner.pdf.doc.ui.main.scans.details.collage.layouts and the collage screen that uses them).
 */
package com.xiaopo.flying.puzzle.straight;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;

/**
 * A rectangle bounded by four lines (shared with its neighbours).
 */
class StraightArea implements Area {
    final StraightLine lineLeft;
    final StraightLine lineTop;
    final StraightLine lineRight;
    final StraightLine lineBottom;

    StraightArea(StraightLine lineLeft, StraightLine lineTop, StraightLine lineRight, StraightLine lineBottom) {
        this.lineLeft = lineLeft;
        this.lineTop = lineTop;
        this.lineRight = lineRight;
        this.lineBottom = lineBottom;
    }

    @Override
    public float left() {
        return lineLeft.position();
    }

    @Override
    public float top() {
        return lineTop.position();
    }

    @Override
    public float right() {
        return lineRight.position();
    }

    @Override
    public float bottom() {
        return lineBottom.position();
    }

    @Override
    public float width() {
        return right() - left();
    }

    @Override
    public float height() {
        return bottom() - top();
    }

    @Override
    public RectF getAreaRect() {
        return new RectF(left(), top(), right(), bottom());
    }

    @Override
    public boolean contains(float x, float y) {
        return x >= left() && x <= right() && y >= top() && y <= bottom();
    }
}
