/*
 * Runs one of the eight nine-photo cut sequences, chosen by the inherited index, and returns 8 as
 * the variant count to match cases 0 to 7.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

/**
 * Eight collage variants of nine photos.
 */
public class NinePhotoLayout extends CollageLayout {

  public NinePhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    switch (index) {
      case 0:
        cutEqual(0, 2, 2);
        break;
      case 1:
        cutRange(0, 3, Direction.HORIZONTAL);
        // The starts 0, 0 + 2 = 2 and 2 + 3 = 5 follow from the earlier counts, and 2 + 3 + 4
        // makes nine.
        cutRange(0, 2, Direction.VERTICAL);
        cutRange(2, 3, Direction.VERTICAL);
        cutRange(5, 4, Direction.VERTICAL);
        break;
      case 2:
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(0, 4, Direction.VERTICAL);
        cutRange(4, 3, Direction.VERTICAL);
        cutRange(7, 2, Direction.VERTICAL);
        break;
      case 3:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 4, Direction.VERTICAL);
        cutRange(4, 5, Direction.VERTICAL);
        break;
      case 4:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 4, Direction.HORIZONTAL);
        cutRange(1, 5, Direction.HORIZONTAL);
        break;
      case 5:
        cut(0, Direction.HORIZONTAL, 0.25f);
        // Cases 5 and 6 first split off a quarter or three quarters, then run cutEqual on position
        // 1 or 0 respectively.
        cutEqual(1, 1, 3);
        break;
      case 6:
        cut(0, Direction.HORIZONTAL, 0.75f);
        cutEqual(0, 1, 3);
        break;
      case 7:
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(0, 4, Direction.VERTICAL);
        // The start is 5, not 4: the first row's four pieces take positions 0 to 3 and the middle
        // row stays whole at 4, so 4 + 1 + 4 makes nine.
        cutRange(5, 4, Direction.VERTICAL);
        break;
      // Indices outside the variants get the same cuts as index 0.
      default:
        cutEqual(0, 2, 2);
        break;
    }
  }

  @Override
  public int getVariantCount() {
    return 8;
  }
}
