package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

/**
 * Collages of one photo: six variants, each the whole area.
 */
public class OnePhotoLayout extends CollageLayout {

  public OnePhotoLayout(int index) {
    super(index);
  }

  @Override
  public void buildLayout() {
    // A single photo fills the whole collage: there is nothing to cut.
  }

  @Override
  public int getVariantCount() {
    return 6;
  }
}
