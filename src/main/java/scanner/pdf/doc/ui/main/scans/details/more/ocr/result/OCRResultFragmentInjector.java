package scanner.pdf.doc.ui.main.scans.details.more.ocr.result;

public final class OCRResultFragmentInjector {

  /**
   * Writes the field directly, replacing any presenter already set on the fragment.
   */
  public static void injectPresenter(OCRResultFragment instance, OCRResultPresenter presenter) {
    instance.presenter = presenter;
  }
}
