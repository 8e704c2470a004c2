/*
 * Assigns a presenter to the activity's presenter field, for the injector to call after the
 * activity exists.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

public final class TranslatePresenterInjector {
  public static final void injectPresenter(TranslateActivity instance,
      TranslatePresenter presenter) {
    instance.presenter = presenter;
  }
}
