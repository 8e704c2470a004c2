/*
 * Dagger factory that builds a fresh TranslatePresenter on every get call, passing nothing to its
 * constructor.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import dagger.internal.Factory;

public final class TranslatePresenterProvider implements Factory<TranslatePresenter> {
  public static TranslatePresenter newInstance() {
    return new TranslatePresenter();
  }

  @Override
  public TranslatePresenter get() {
    return newInstance();
  }
}
