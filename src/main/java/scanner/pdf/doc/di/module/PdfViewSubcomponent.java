package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.pdf.PdfViewActivity;

/**
 * declares nothing beyond binding PdfViewActivity as the AndroidInjector type argument
 */
public interface PdfViewSubcomponent extends dagger.android.AndroidInjector<PdfViewActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<PdfViewActivity> {
   }
}
