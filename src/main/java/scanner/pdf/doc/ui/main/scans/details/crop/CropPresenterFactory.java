package scanner.pdf.doc.ui.main.scans.details.crop;

public final class CropPresenterFactory implements f.b.c_2<CropPresenter> {

  /**
   * Returns a new presenter on every call; nothing is cached or shared.
   */
  public static CropPresenter newPresenter() {
    return new CropPresenter();
  }
}
