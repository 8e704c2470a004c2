package scanner.pdf.doc.ui.main.scans.details.collage;

public final class CollagePresenterFactory {

  /**
   * Returns a new presenter on every call; DaggerAppComponent sets its fields afterwards.
   */
  public static CollagePresenter newInstance() {
    return new CollagePresenter();
  }
}
