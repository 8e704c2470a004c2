package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateActivity;

/**
 * no members of its own; only fixes TranslateActivity as the f.a.b type
 */
public interface TranslateSubcomponent extends dagger.android.AndroidInjector<TranslateActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<TranslateActivity> {
   }
}
