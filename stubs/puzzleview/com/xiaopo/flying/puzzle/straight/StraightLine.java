/*
 * Small working replacement of the PuzzleView collage library (com.xiaopo.flying.puzzle, wuapnjie
 * PuzzleView), written from this app's callers (the collage layouts under
 * scanner.pdf.doc.ui.main.scans.details.collage.layouts and the collage screen that uses them).
 */
package com.xiaopo.flying.puzzle.straight;

import android.graphics.PointF;

import com.xiaopo.flying.puzzle.Line;

/**
 * A horizontal or vertical line between two points.
 */
class StraightLine implements Line {
    private final PointF start;
    private final PointF end;
    private final Direction direction;

    StraightLine(PointF start, PointF end, Direction direction) {
        this.start = start;
        this.end = end;
        this.direction = direction;
    }

    /** x of a vertical line, y of a horizontal one. */
    float position() {
        return direction == Direction.HORIZONTAL ? start.y : start.x;
    }

    @Override
    public Direction direction() {
        return direction;
    }

    @Override
    public PointF startPoint() {
        return start;
    }

    @Override
    public PointF endPoint() {
        return end;
    }
}
