/*
 * Small working replacement of the PuzzleView collage library (com.xiaopo.flying.puzzle, wuapnjie
 * PuzzleView), written from this app's callers (the collage layouts under
 * scanner.pdf.doc.ui.main.scans.details.collage.layouts and the collage screen that uses them).
 */
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

/**
 * One cell of a puzzle layout; each cell holds one piece.
 */
public interface Area {

    float left();

    float top();

    float right();

    float bottom();

    float width();

    float height();

    RectF getAreaRect();

    boolean contains(float x, float y);
}
