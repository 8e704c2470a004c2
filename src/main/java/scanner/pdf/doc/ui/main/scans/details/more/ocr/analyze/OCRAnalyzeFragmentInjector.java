package scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze;

public final class OCRAnalyzeFragmentInjector {

  /**
   * Writes the field directly, replacing any presenter already set on the fragment.
   */
  public static void injectPresenter(OCRAnalyzeFragment instance, OCRAnalyzePresenter presenter) {
    instance.presenter = presenter;
  }
}
