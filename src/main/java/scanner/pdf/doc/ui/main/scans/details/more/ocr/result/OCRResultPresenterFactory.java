/*
 * Returns a new OCR result presenter on every call, never a shared one.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.result;

public final class OCRResultPresenterFactory {

  public static OCRResultPresenter newInstance() {
    return new OCRResultPresenter();
  }
}
