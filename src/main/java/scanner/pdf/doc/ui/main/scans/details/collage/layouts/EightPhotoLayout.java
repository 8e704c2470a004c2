/*
 * Chooses one of the eight-photo cut sequences by the index passed to super and read back as the
 * inherited index field, and reports how many variants exist. buildLayout runs only the cuts of
 * that index on the inherited layout, and getVariantCount returns 11, one for each labelled case
 * from 0 to 10.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

/**
 * Eleven collage variants of eight photos.
 */
public class EightPhotoLayout extends CollageLayout {

  public EightPhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    switch (index) {
      case 0:
        cutEqual(0, 3, 1);
        break;
      case 1:
        cutEqual(0, 1, 3);
        break;
      case 2:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 4, Direction.VERTICAL);
        cutRange(4, 4, Direction.VERTICAL);
        break;
      case 3:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 4, Direction.HORIZONTAL);
        cutRange(1, 4, Direction.HORIZONTAL);
        break;
      case 4:
        // The start positions follow from the earlier counts: 0, then 0 + 3 = 3, then 3 + 2 = 5.
        // The counts 3, 2 and 3 add up to the eight photos.
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(0, 3, Direction.VERTICAL);
        cutRange(3, 2, Direction.VERTICAL);
        cutRange(5, 3, Direction.VERTICAL);
        break;
      case 5:
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(0, 2, Direction.VERTICAL);
        cutRange(2, 4, Direction.VERTICAL);
        cutRange(6, 2, Direction.VERTICAL);
        break;
      case 6:
        cutRange(0, 3, Direction.VERTICAL);
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(1, 2, Direction.HORIZONTAL);
        cutRange(2, 3, Direction.HORIZONTAL);
        break;
      case 7:
        // 0.33333334f is one third written as a float. Case 8 uses the same ratio with the
        // vertical direction.
        cut(0, Direction.HORIZONTAL, 0.33333334f);
        cutRange(0, 2, Direction.VERTICAL);
        cutEqual(2, 1, 2);
        break;
      case 8:
        cut(0, Direction.VERTICAL, 0.33333334f);
        cutRange(0, 2, Direction.HORIZONTAL);
        cutEqual(1, 2, 1);
        break;
      case 9:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cutRange(0, 3, Direction.VERTICAL);
        cutRange(3, 5, Direction.VERTICAL);
        break;
      case 10:
        cut(0, Direction.VERTICAL, 0.5f);
        cutRange(0, 3, Direction.HORIZONTAL);
        cutRange(1, 5, Direction.HORIZONTAL);
        break;
      // Indices outside the variants get the same cuts as index 0.
      default:
        // This duplicates case 0 instead of sharing its code, so an edit to case 0 must be copied
        // here.
        cutEqual(0, 3, 1);
        break;
    }
  }

  @Override
  public int getVariantCount() {
    // This must equal the number of labelled cases. An index of 11 or more has no case and falls
    // to the default.
    return 11;
  }
}
