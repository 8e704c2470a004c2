package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.intro.IntroActivity;

/**
 * no members of its own; only fixes IntroActivity as the AndroidInjector type
 */
public interface IntroSubcomponent extends dagger.android.AndroidInjector<IntroActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<IntroActivity> {
   }
}
