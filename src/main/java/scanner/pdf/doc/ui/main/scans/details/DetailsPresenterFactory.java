package scanner.pdf.doc.ui.main.scans.details;

public final class DetailsPresenterFactory {

  /**
   * Returns a new presenter on every call; DaggerAppComponent sets its fields afterwards.
   */
  public static DetailsPresenter newInstance() {
    return new DetailsPresenter();
  }
}
