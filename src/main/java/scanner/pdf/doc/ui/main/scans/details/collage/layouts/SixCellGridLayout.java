package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.b.a;

public class SixCellGridLayout extends PuzzleLayout {

  public SixCellGridLayout(int theme) {
    super(theme);

  }

  @Override
  public void buildLayout() {
    // Cases 2 and 4 differ only in the order of the two cuts, as do 3 and 5.
    switch (index) {
      case 0:
        cutRange(0, 3, a.HORIZONTAL);
        break;
      case 1:
        cutRange(0, 3, a.VERTICAL);
        break;
      case 2:
        cut(0, a.HORIZONTAL, 0.5f);
        cut(0, a.VERTICAL, 0.5f);
        break;
      case 3:
        cut(0, a.HORIZONTAL, 0.5f);
        cut(1, a.VERTICAL, 0.5f);
        break;
      case 4:
        cut(0, a.VERTICAL, 0.5f);
        cut(0, a.HORIZONTAL, 0.5f);
        break;
      case 5:
        cut(0, a.VERTICAL, 0.5f);
        cut(1, a.HORIZONTAL, 0.5f);
        break;
      // Indices outside 0 to 5 get the same cuts as index 0.
      default:
        cutRange(0, 3, a.HORIZONTAL);
        break;
    }
  }

  @Override
  public int getPieceCount() {
    return 6;
  }
}
