/*
 * Three-photo collage variants chosen by an index. Indexes 0 and 1 use cutRange in one direction,
 * and indexes 2 to 5 make two half cuts whose second index and order of directions differ between
 * variants.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

public class ThreePhotoLayout extends CollageLayout {

  public ThreePhotoLayout(int index) {
    super(index);

  }

  @Override
  public void buildLayout() {
    // Indexes 2 to 5 differ only in which direction is cut first and whether the second cut takes
    // index 0 or 1.
    switch (index) {
      case 0:
        cutRange(0, 3, Direction.HORIZONTAL);
        break;
      case 1:
        cutRange(0, 3, Direction.VERTICAL);
        break;
      case 2:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cut(0, Direction.VERTICAL, 0.5f);
        break;
      case 3:
        cut(0, Direction.HORIZONTAL, 0.5f);
        cut(1, Direction.VERTICAL, 0.5f);
        break;
      case 4:
        cut(0, Direction.VERTICAL, 0.5f);
        cut(0, Direction.HORIZONTAL, 0.5f);
        break;
      case 5:
        cut(0, Direction.VERTICAL, 0.5f);
        cut(1, Direction.HORIZONTAL, 0.5f);
        break;
      // An index outside 0 to 5 gives the same layout as index 0, so a bad index still produces a
      // layout.
      default:
        cutRange(0, 3, Direction.HORIZONTAL);
        break;
    }
  }

  @Override
  public int getVariantCount() {
    return 6;
  }
}
