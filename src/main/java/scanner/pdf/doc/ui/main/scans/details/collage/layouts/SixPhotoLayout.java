/*
 * Turns a variant index into a fixed sequence of calls to the cut helpers inherited from
 * CollageLayout. buildLayout switches on the index stored by the super constructor and runs that
 * variant's calls in the order written. Fractions such as 0.33333334F and 0.6666667F are the float
 * forms of one third and two thirds.
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.Line.Direction;

/**
 * Twelve collage variants chosen by the index given to the constructor; every index reports 12
 * variants.
 */
public class SixPhotoLayout extends CollageLayout {
  public SixPhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    // There is no case 2 label, so index 2 runs the default branch, as does any index not listed;
    // the default's place in the switch does not change this.
    switch (index) {
      case 0:
        cutEqual(0, 2, 1);
        break;
      case 1:
        cutEqual(0, 1, 2);
        break;
      default:
        // Default branch: a cutAt with two fractions, then two half-ratio vertical cuts.
        cutAt(0, 0.6666667F, 0.5F);
        cut(3, Direction.VERTICAL, 0.5F);
        cut(2, Direction.VERTICAL, 0.5F);
        break;
      case 3:
        cutAt(0, 0.5F, 0.6666667F);
        cut(3, Direction.HORIZONTAL, 0.5F);
        cut(1, Direction.HORIZONTAL, 0.5F);
        break;
      case 4:
        cutAt(0, 0.5F, 0.33333334F);
        cut(2, Direction.HORIZONTAL, 0.5F);
        cut(0, Direction.HORIZONTAL, 0.5F);
        break;
      case 5:
        cutAt(0, 0.33333334F, 0.5F);
        cut(1, Direction.VERTICAL, 0.5F);
        cut(0, Direction.VERTICAL, 0.5F);
        break;
      case 6:
        // Index 6 cuts at 0.8 and then calls cutRange from 1 to 5, which is the only use of
        // cutRange in this class.
        cut(0, Direction.HORIZONTAL, 0.8F);
        cutRange(1, 5, Direction.VERTICAL);
        break;
      case 7:
        cut(0, Direction.HORIZONTAL, 0.25F);
        cut(1, Direction.HORIZONTAL, 0.6666667F);
        cut(1, Direction.VERTICAL, 0.25F);
        cut(2, Direction.VERTICAL, 0.6666667F);
        cut(4, Direction.VERTICAL, 0.5F);
        break;
      case 8:
        cutAt(0, 0.33333334F);
        cut(1, Direction.VERTICAL, 0.5F);
        cut(4, Direction.HORIZONTAL, 0.5F);
        break;
      case 9:
        cutAt(0, 0.6666667F, 0.33333334F);
        cut(3, Direction.VERTICAL, 0.5F);
        cut(0, Direction.HORIZONTAL, 0.5F);
        break;
      case 10:
        cutAt(0, 0.6666667F);
        cut(2, Direction.VERTICAL, 0.5F);
        cut(1, Direction.HORIZONTAL, 0.5F);
        break;
      case 11:
        cutAt(0, 0.33333334F, 0.6666667F);
        cut(3, Direction.HORIZONTAL, 0.5F);
        cut(0, Direction.VERTICAL, 0.5F);
        break;
      // Index 12 has its own branch even though the variant count is 12, so PuzzleLayouts only
      // builds indexes 0 to 11 and never reaches this one; as the last case it needs no break.
      case 12:
        cutAt(0, 0.33333334F);
        cut(2, Direction.HORIZONTAL, 0.5F);
        cut(1, Direction.VERTICAL, 0.5F);
    }
  }

  @Override
  public int getVariantCount() {
    return 12;
  }
}
