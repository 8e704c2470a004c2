/*
 * Small working replacement of the PuzzleView collage library (com.xiaopo.flying.puzzle, wuapnjie
 * PuzzleView), written from this app's callers (the collage layouts under
 * scanner.pdf.doc.ui.main.scans.details.collage.layouts and the collage screen that uses them).
 */
package com.xiaopo.flying.puzzle.straight;

import android.graphics.PointF;
import android.graphics.RectF;

import com.xiaopo.flying.puzzle.Area;
import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A layout cut only by horizontal and vertical lines. Subclasses implement layout() with the
 * protected cut helpers. After every cut the areas are sorted top to bottom, then left to right,
 * and later cuts address areas by that position.
 */
public abstract class StraightPuzzleLayout implements PuzzleLayout {

    private static final Comparator<StraightArea> AREA_ORDER = (lhs, rhs) -> {
        if (lhs.top() < rhs.top()) {
            return -1;
        } else if (lhs.top() == rhs.top()) {
            return lhs.left() < rhs.left() ? -1 : 1;
        }
        return 1;
    };

    private final List<StraightArea> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private RectF bounds = new RectF();

    protected StraightPuzzleLayout() {
    }

    @Override
    public void setOuterBounds(RectF bounds) {
        this.bounds = new RectF(bounds);
        reset();
    }

    @Override
    public void reset() {
        lines.clear();
        areas.clear();
        PointF lt = new PointF(bounds.left, bounds.top);
        PointF rt = new PointF(bounds.right, bounds.top);
        PointF lb = new PointF(bounds.left, bounds.bottom);
        PointF rb = new PointF(bounds.right, bounds.bottom);
        areas.add(new StraightArea(new StraightLine(lt, lb, Line.Direction.VERTICAL),
                new StraightLine(lt, rt, Line.Direction.HORIZONTAL),
                new StraightLine(rt, rb, Line.Direction.VERTICAL),
                new StraightLine(lb, rb, Line.Direction.HORIZONTAL)));
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public Area getArea(int position) {
        return areas.get(position);
    }

    /** The inner lines (the outer border is not included). */
    @Override
    public List<Line> getLines() {
        return Collections.unmodifiableList(lines);
    }

    /** Splits area position in two by a line at ratio of its height (HORIZONTAL) or width. */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        StraightArea area = areas.remove(position);
        areas.addAll(split(area, direction, ratio));
        sortAreas();
    }

    /** Splits area position into part equal strips along the direction. */
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        StraightArea rest = areas.remove(position);
        for (int i = part; i > 1; i--) {
            // Cut off the first of the i remaining strips; the second piece is the rest.
            List<StraightArea> pieces = split(rest, direction, 1f / i);
            areas.add(pieces.get(0));
            rest = pieces.get(1);
        }
        areas.add(rest);
        sortAreas();
    }

    /** A grid: hSize horizontal and vSize vertical lines at equal spacing. */
    protected void cutAreaEqualPart(int position, int hSize, int vSize) {
        StraightArea area = areas.remove(position);
        StraightLine[] rowsBy = new StraightLine[hSize + 2];
        StraightLine[] colsBy = new StraightLine[vSize + 2];
        rowsBy[0] = area.lineTop;
        rowsBy[hSize + 1] = area.lineBottom;
        colsBy[0] = area.lineLeft;
        colsBy[vSize + 1] = area.lineRight;
        for (int i = 1; i <= hSize; i++) {
            rowsBy[i] = newLine(area, Line.Direction.HORIZONTAL, (float) i / (hSize + 1));
        }
        for (int j = 1; j <= vSize; j++) {
            colsBy[j] = newLine(area, Line.Direction.VERTICAL, (float) j / (vSize + 1));
        }
        for (int i = 0; i <= hSize; i++) {
            for (int j = 0; j <= vSize; j++) {
                areas.add(new StraightArea(colsBy[j], rowsBy[i], colsBy[j + 1], rowsBy[i + 1]));
            }
        }
        sortAreas();
    }

    /** Four areas: one horizontal and one vertical line, both at ratio. */
    protected void addCross(int position, float ratio) {
        addCross(position, ratio, ratio);
    }

    /** Four areas: a horizontal line at horizontalRatio of the height, a vertical one at verticalRatio of the width. */
    protected void addCross(int position, float horizontalRatio, float verticalRatio) {
        StraightArea area = areas.remove(position);
        StraightLine horizontal = newLine(area, Line.Direction.HORIZONTAL, horizontalRatio);
        StraightLine vertical = newLine(area, Line.Direction.VERTICAL, verticalRatio);
        areas.add(new StraightArea(area.lineLeft, area.lineTop, vertical, horizontal));
        areas.add(new StraightArea(vertical, area.lineTop, area.lineRight, horizontal));
        areas.add(new StraightArea(area.lineLeft, horizontal, vertical, area.lineBottom));
        areas.add(new StraightArea(vertical, horizontal, area.lineRight, area.lineBottom));
        sortAreas();
    }

    private List<StraightArea> split(StraightArea area, Line.Direction direction, float ratio) {
        StraightLine line = newLine(area, direction, ratio);
        List<StraightArea> pieces = new ArrayList<>(2);
        if (direction == Line.Direction.HORIZONTAL) {
            pieces.add(new StraightArea(area.lineLeft, area.lineTop, area.lineRight, line));
            pieces.add(new StraightArea(area.lineLeft, line, area.lineRight, area.lineBottom));
        } else {
            pieces.add(new StraightArea(area.lineLeft, area.lineTop, line, area.lineBottom));
            pieces.add(new StraightArea(line, area.lineTop, area.lineRight, area.lineBottom));
        }
        return pieces;
    }

    /** A line across the whole area at ratio of its height (HORIZONTAL) or width (VERTICAL). */
    private StraightLine newLine(StraightArea area, Line.Direction direction, float ratio) {
        StraightLine line;
        if (direction == Line.Direction.HORIZONTAL) {
            float y = area.top() + area.height() * ratio;
            line = new StraightLine(new PointF(area.left(), y), new PointF(area.right(), y), direction);
        } else {
            float x = area.left() + area.width() * ratio;
            line = new StraightLine(new PointF(x, area.top()), new PointF(x, area.bottom()), direction);
        }
        lines.add(line);
        return line;
    }

    private void sortAreas() {
        Collections.sort(areas, AREA_ORDER);
    }
}
