/*
 * Runs one of the seventeen five-photo cut sequences, chosen by the inherited index, and reports
 * 17 so the count matches cases 0 to 16. Many cases share a first call and differ only in the
 * position or direction of the follow-up cut.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

/**
 * Seventeen collage variants of five photos.
 */
public class FivePhotoLayout extends CollageLayout {

  public FivePhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    switch (index) {
      case 0:
        cutRange(0, 5, Direction.HORIZONTAL);
        break;
      case 1:
        cutRange(0, 5, Direction.VERTICAL);
        break;
      case 2:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 2, Direction.VERTICAL);
        // Start position 2 is where the first cutRange's two pieces end, and 2 + 3 gives the five.
        cutRange(2, 3, Direction.VERTICAL);
        break;
      case 3:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 3, Direction.VERTICAL);
        cutRange(3, 2, Direction.VERTICAL);
        break;
      case 4:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 2, Direction.HORIZONTAL);
        cutRange(1, 3, Direction.HORIZONTAL);
        break;
      case 5:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(1, 2, Direction.HORIZONTAL);
        break;
      case 6:
        // Cases 6 to 9 share this first call. They differ only in which position (3, 0, 1 or 2)
        // gets the second cut and in its direction.
        cutAt(0, 0.5f);
        cut(3, Direction.VERTICAL, 0.5f);
        break;
      case 7:
        cutAt(0, 0.5f);
        cut(0, Direction.VERTICAL, 0.5f);
        break;
      case 8:
        cutAt(0, 0.5f);
        cut(1, Direction.HORIZONTAL, 0.5f);
        break;
      case 9:
        cutAt(0, 0.5f);
        cut(2, Direction.HORIZONTAL, 0.5f);
        break;
      case 10:
        // Cases 10 and 11 split at two thirds or at one third, then cut position 1 or 0 into four.
        // Cases 12 and 13 do the same with the directions swapped.
        cut(0, Direction.HORIZONTAL, 0.6666667f);
        cutRange(1, 4, Direction.VERTICAL);
        break;
      case 11:
        cut(0, Direction.HORIZONTAL, 0.33333334f);
        cutRange(0, 4, Direction.VERTICAL);
        break;
      case 12:
        cut(0, Direction.VERTICAL, 0.6666667f);
        cutRange(1, 4, Direction.HORIZONTAL);
        break;
      case 13:
        cut(0, Direction.VERTICAL, 0.33333334f);
        cutRange(0, 4, Direction.HORIZONTAL);
        break;
      case 14:
        // Cases 14 and 15 make the same first cut and differ only in whether cutAt then works on
        // position 1 or 0.
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutAt(1, 0.5f);
        break;
      case 15:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutAt(0, 0.5f);
        break;
      case 16:
        // After the three-way split, positions 0 and 3 are each cut once more.
        cutRange(0, 3, Direction.HORIZONTAL);
        cut(0, Direction.VERTICAL, 0.5f);
        cut(3, Direction.VERTICAL, 0.5f);
        break;
      // Indices outside the variants get the same cuts as index 0.
      default:
        // This is a copy of case 0, so the two must be changed together.
        cutRange(0, 5, Direction.HORIZONTAL);
        break;
    }
  }

  @Override
  public int getVariantCount() {
    // This must equal the labelled cases 0 to 16.
    return 17;
  }
}
