/*
 * Hands the collage screen its presenter by writing the field directly, replacing any presenter
 * set before.
 */
package scanner.pdf.doc.ui.main.scans.details.collage;

public final class CollageActivityInjector {

  public static void injectPresenter(CollageActivity target, CollagePresenter presenter) {
    target.presenter = presenter;
  }
}
