package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.about.AboutAppActivity;

/**
 * no members of its own; only fixes AboutAppActivity as the AndroidInjector type
 */
public interface AboutAppSubcomponent extends dagger.android.AndroidInjector<AboutAppActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<AboutAppActivity> {
   }
}
