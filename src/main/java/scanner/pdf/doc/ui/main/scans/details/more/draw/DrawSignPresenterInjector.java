/*
 * Hands the signature screen its presenter by writing the field directly, replacing any earlier
 * one.
 */
package scanner.pdf.doc.ui.main.scans.details.more.draw;

public final class DrawSignPresenterInjector {

  public static void injectPresenter(DrawSignActivity instance, DrawSignPresenter presenter) {
    instance.presenter = presenter;
  }
}
