/*
 * Returns a new OCR analysis presenter on every call, never a shared one.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze;

public final class OCRAnalyzePresenterFactory {

  public static OCRAnalyzePresenter newInstance() {
    return new OCRAnalyzePresenter();
  }
}
