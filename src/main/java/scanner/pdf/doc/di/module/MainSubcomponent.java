package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.MainActivity;

/**
 * declares nothing beyond binding MainActivity as the AndroidInjector type argument
 */
public interface MainSubcomponent extends dagger.android.AndroidInjector<MainActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<MainActivity> {
   }
}
