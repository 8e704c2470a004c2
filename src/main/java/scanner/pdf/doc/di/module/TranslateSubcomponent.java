package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateActivity;

/**
 * no members of its own; only fixes TranslateActivity as the AndroidInjector type
 */
public interface TranslateSubcomponent extends dagger.android.AndroidInjector<TranslateActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<TranslateActivity> {
   }
}
