package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.filters.fragment.PhotoFilterFragment;

/**
 * declares nothing beyond binding PhotoFilterFragment as the AndroidInjector type argument
 */
public interface PhotoFilterSubcomponent extends dagger.android.AndroidInjector<PhotoFilterFragment> {
   interface Builder extends dagger.android.AndroidInjector.Factory<PhotoFilterFragment> {
   }
}
