/*
 * Returns a new signature presenter on every call, never a shared one.
 */
package scanner.pdf.doc.ui.main.scans.details.more.draw;

public final class DrawSignPresenterFactory {

  public static DrawSignPresenter newInstance() {
    return new DrawSignPresenter();
  }
}
