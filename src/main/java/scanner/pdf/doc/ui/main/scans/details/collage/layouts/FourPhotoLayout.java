/*
 * Runs one of the eight four-photo cut sequences, picked by the inherited index; getVariantCount
 * returns 8 to match cases 0 to 7.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

/**
 * Eight collage variants of four photos.
 */
public class FourPhotoLayout extends CollageLayout {

  public FourPhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    switch (index) {
      case 0:
        cutEqual(0, 1, 1);
        break;
      case 1:
        cutRange(0, 4, Direction.HORIZONTAL);
        break;
      case 2:
        cutRange(0, 4, Direction.VERTICAL);
        break;
      case 3:
        // Cases 3 and 4 differ only in which half, position 1 or 0, is cut into three. Cases 5 and
        // 6 repeat this with the directions swapped.
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(1, 3, Direction.VERTICAL);
        break;
      case 4:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 3, Direction.VERTICAL);
        break;
      case 5:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(1, 3, Direction.HORIZONTAL);
        break;
      case 6:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 3, Direction.HORIZONTAL);
        break;
      case 7:
        // This is the only variant here that calls cutAt, passing two thirds and then one third as
        // its ratios.
        cutAt(0, 0.6666667f, 0.33333334f);
        break;
      // Indices outside the variants get the same cuts as index 0.
      default:
        cutEqual(0, 1, 1);
        break;
    }
  }

  @Override
  public int getVariantCount() {
    return 8;
  }
}
