package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.list.ScansFragment;

/**
 * declares nothing beyond binding ScansFragment as the AndroidInjector type argument
 */
public interface ScansListSubcomponent extends dagger.android.AndroidInjector<ScansFragment> {
   interface Builder extends dagger.android.AndroidInjector.Factory<ScansFragment> {
   }
}
