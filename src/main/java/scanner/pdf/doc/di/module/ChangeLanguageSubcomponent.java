package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.language.ChangeLanguageActivity;

/**
 * no members of its own; only fixes ChangeLanguageActivity as the AndroidInjector type
 */
public interface ChangeLanguageSubcomponent extends dagger.android.AndroidInjector<ChangeLanguageActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<ChangeLanguageActivity> {
   }
}
