package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

/**
 * Base of the app's collage layouts: one class per photo count, the constructor's index picks
 * one of its variants. buildLayout() makes the variant's cuts with the helpers below; areas are
 * numbered top to bottom, then left to right, after every cut.
 */
public abstract class CollageLayout extends StraightPuzzleLayout {

  /** The variant this instance draws. */
  protected final int index;

  protected CollageLayout(int index) {
    this.index = index;
  }

  @Override
  public void layout() {
    buildLayout();
  }

  /** Cuts the outer area into the variant's areas. */
  public abstract void buildLayout();

  /** How many variants the class offers. */
  public abstract int getVariantCount();

  /** Splits area pos in two by a line at ratio of its height (HORIZONTAL) or width (VERTICAL). */
  protected void cut(int pos, Line.Direction direction, float ratio) {
    addLine(pos, direction, ratio);
  }

  /** Splits area pos into parts equal strips along the direction. */
  protected void cutRange(int pos, int parts, Line.Direction direction) {
    cutAreaEqualPart(pos, parts, direction);
  }

  /** A grid over area pos: hSize horizontal and vSize vertical lines at equal spacing. */
  protected void cutEqual(int pos, int hSize, int vSize) {
    cutAreaEqualPart(pos, hSize, vSize);
  }

  /** Four areas: a horizontal line at hRatio of the height and a vertical one at vRatio of the width. */
  protected void cutAt(int pos, float hRatio, float vRatio) {
    addCross(pos, hRatio, vRatio);
  }

  /** Four areas: both lines at ratio. */
  protected void cutAt(int pos, float ratio) {
    addCross(pos, ratio);
  }
}
