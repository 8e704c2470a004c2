/*
 * Small working replacement of the PuzzleView collage library (com.xiaopo.flying.puzzle, wuapnjie
 * PuzzleView), written from this app's callers (the collage layouts under
 * scanner.pdf.doc.ui.main.scans.details.collage.layouts and the collage screen that uses them).
 */
package com.xiaopo.flying.puzzle;

import android.graphics.PointF;

/**
 * A straight line that splits an area in two.
 */
public interface Line {

    /** HORIZONTAL lines split an area into a top and a bottom part, VERTICAL into left and right. */
    enum Direction {
        HORIZONTAL, VERTICAL
    }

    Direction direction();

    PointF startPoint();

    PointF endPoint();
}
