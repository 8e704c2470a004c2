package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * Called only when a response carried at least one translation.
 */
public interface TranslateView extends BaseDialogView {
  void showTranslation(String text);
}
