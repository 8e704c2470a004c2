package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.collage.CollageActivity;

/**
 * declares nothing beyond binding CollageActivity as the AndroidInjector type argument
 */
public interface CollageSubcomponent extends dagger.android.AndroidInjector<CollageActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<CollageActivity> {
   }
}
