package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * showTranslation is called only when a response carried at least one translation;
 * showTargetLanguageMissing when a translation was asked for without a target language.
 */
public interface TranslateView extends BaseDialogView {
  void showTranslation(String text);

  void showTargetLanguageMissing();
}
