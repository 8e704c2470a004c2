package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;

/**
 * no members of its own; only fixes DetailsPhotoActivity as the AndroidInjector type
 */
public interface DetailsPhotoSubcomponent extends dagger.android.AndroidInjector<DetailsPhotoActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<DetailsPhotoActivity> {
   }
}
