package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.support.SupportActivity;

/**
 * declares nothing beyond binding SupportActivity as the AndroidInjector type argument
 */
public interface SupportSubcomponent extends dagger.android.AndroidInjector<SupportActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<SupportActivity> {
   }
}
