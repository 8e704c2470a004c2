package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.premium.PremiumActivity;

/**
 * declares nothing beyond binding PremiumActivity as the AndroidInjector type argument
 */
public interface PremiumSubcomponent extends dagger.android.AndroidInjector<PremiumActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<PremiumActivity> {
   }
}
