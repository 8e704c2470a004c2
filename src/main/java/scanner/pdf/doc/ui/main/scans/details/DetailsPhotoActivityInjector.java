package scanner.pdf.doc.ui.main.scans.details;

public final class DetailsPhotoActivityInjector {

  /**
   * Writes the field directly, replacing any presenter already set on the activity.
   */
  public static void injectPresenter(DetailsPhotoActivity target, DetailsPresenter presenter) {
    target.presenter = presenter;
  }

  /**
   * The page list adapter; a new one for every screen.
   */
  public static void injectAdapter(DetailsPhotoActivity target, PhotoAdapter photoAdapter) {
    target.photoAdapter = photoAdapter;
  }
}
