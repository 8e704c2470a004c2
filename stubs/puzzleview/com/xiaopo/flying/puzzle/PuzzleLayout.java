/*
 * Small working replacement of the PuzzleView collage library (com.xiaopo.flying.puzzle, wuapnjie
 * PuzzleView), written from this app's callers (the collage layouts under
 * scanner.pdf.doc.ui.main.scans.details.collage.layouts and the collage screen that uses them).
 */
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.List;

/**
 * A collage layout: an outer rectangle cut by lines into areas. layout() makes the cuts; it runs
 * after setOuterBounds, which clears earlier cuts.
 */
public interface PuzzleLayout {

    void setOuterBounds(RectF bounds);

    /** Cuts the outer area into the layout's areas. */
    void layout();

    int getAreaCount();

    Area getArea(int position);

    List<Line> getLines();

    /** Back to one area covering the outer bounds. */
    void reset();
}
