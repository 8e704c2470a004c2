package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

/**
 * Each call builds a new presenter; no instance is shared or cached.
 */
public final class TranslatePresenterProvider implements f.b.c_2<TranslatePresenter> {
  public static TranslatePresenter createPresenter() {
    return new TranslatePresenter();
  }
}
