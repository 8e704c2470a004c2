/*
 * Adds no members; the translate presenter's provider is NoViewStateProvider unchanged.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class TranslatePresenter$$ViewStateProvider extends NoViewStateProvider {
}
