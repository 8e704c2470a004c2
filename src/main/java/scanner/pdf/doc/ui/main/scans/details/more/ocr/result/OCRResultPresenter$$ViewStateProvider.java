/*
 * An empty subclass: the OCR result presenter relies wholly on NoViewStateProvider.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.result;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class OCRResultPresenter$$ViewStateProvider extends NoViewStateProvider {
}
