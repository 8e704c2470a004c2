package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity;

/**
 * no members of its own; only fixes OCRActivity as the AndroidInjector type
 */
public interface OcrSubcomponent extends dagger.android.AndroidInjector<OCRActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<OCRActivity> {
   }
}
