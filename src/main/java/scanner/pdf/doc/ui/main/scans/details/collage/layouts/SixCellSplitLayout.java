package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

/**
 * Collages of one photo: six variants, each the whole area.
 */
public class SixCellSplitLayout extends PuzzleLayout {

  public SixCellSplitLayout(int theme) {
    super(theme);
  }

  @Override
  public void buildLayout() {
    // A single photo fills the whole collage: there is nothing to cut.
  }

  @Override
  public int getPieceCount() {
    return 6;
  }
}
