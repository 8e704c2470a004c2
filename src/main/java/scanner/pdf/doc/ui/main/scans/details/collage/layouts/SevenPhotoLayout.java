/*
 * Runs one of the nine seven-photo cut sequences, picked by the inherited index; getVariantCount
 * returns 9, one for each case from 0 to 8.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

/**
 * Nine collage variants of seven photos.
 */
public class SevenPhotoLayout extends CollageLayout {

  public SevenPhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    switch (index) {
      case 0:
        cut(0, Direction.HORIZONTAL, 0.5f);
        // Cases 0 and 1 split the two halves three-and-four or four-and-three. The second start
        // position equals the first count.
        cutRange(0, 3, Direction.VERTICAL);
        cutRange(3, 4, Direction.VERTICAL);
        break;
      case 1:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 4, Direction.VERTICAL);
        cutRange(4, 3, Direction.VERTICAL);
        break;
      case 2:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(1, 4, Direction.HORIZONTAL);
        break;
      case 3:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 4, Direction.HORIZONTAL);
        cutRange(1, 3, Direction.HORIZONTAL);
        break;
      case 4:
        cutRange(0, 3, Direction.HORIZONTAL);
        // The starts 0, 2 and 5 follow from the counts 2 and 3, and 2 + 3 + 2 gives seven.
        cutRange(0, 2, Direction.VERTICAL);
        cutRange(2, 3, Direction.VERTICAL);
        cutRange(5, 2, Direction.VERTICAL);
        break;
      case 5:
        // Cases 5 and 6 cut at one third or two thirds, then run cutEqual on position 1 or 0
        // respectively.
        cut(0, Direction.HORIZONTAL, 0.33333334f);
        cutEqual(1, 1, 2);
        break;
      case 6:
        cut(0, Direction.HORIZONTAL, 0.6666667f);
        cutEqual(0, 1, 2);
        break;
      case 7:
        cut(0, Direction.VERTICAL, 0.33333334f);
        cutEqual(1, 2, 1);
        break;
      case 8:
        // After cutAt, positions 0, 4 and 2 each get one more cut, in this order.
        cutAt(0, 0.5f);
        cut(0, Direction.VERTICAL, 0.5f);
        cut(4, Direction.VERTICAL, 0.5f);
        cut(2, Direction.HORIZONTAL, 0.5f);
        break;
      // Indices outside the variants get the same cuts as index 0.
      default:
        // These three calls duplicate case 0 instead of sharing its code, so an edit to case 0
        // must be copied here.
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 3, Direction.VERTICAL);
        cutRange(3, 4, Direction.VERTICAL);
        break;
    }
  }

  @Override
  public int getVariantCount() {
    return 9;
  }
}
