/*
 * Adds nothing, so the OCR analysis presenter gets NoViewStateProvider's behaviour unchanged.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class OCRAnalyzePresenter$$ViewStateProvider extends NoViewStateProvider {
}
