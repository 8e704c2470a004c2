/*
 * Two-photo collage variants, each made by a single cut, at a half, a third or two thirds,
 * horizontal or vertical, depending on the index.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

public class TwoPhotoLayout extends CollageLayout {
  /**
   * Set to one half and never changed in this class; cases 0 and 1 and the default use it.
   */
  private float ratio = 0.5f;
  public TwoPhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    // The even indexes 0, 2 and 4 cut horizontally at 0.5, 1/3 and 2/3, and the odd indexes cut
    // vertically at the same ratios, as cases 0 and 1 already show for 0.5.
    switch (index) {
      case 0:
        cut(0, Direction.HORIZONTAL, ratio);
        break;
      case 1:
        cut(0,Direction.VERTICAL, ratio);
        break;
      case 2:
        cut(0,Direction.HORIZONTAL, 0.33333334f);
        break;
      case 3:
        cut(0,Direction.HORIZONTAL, 0.6666667f);
        break;
      case 4:
        cut(0,Direction.VERTICAL, 0.33333334f);
        break;
      case 5:
        cut(0,Direction.VERTICAL, 0.6666667f);
        break;
      // Any index outside 0 to 5 falls back to the layout of case 0.
      default:
        cut(0, Direction.HORIZONTAL, ratio);
        break;
    }
  }

  @Override
  public int getVariantCount() {
    return 6;
  }
}
