package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity;

/**
 * no members of its own; only fixes CropPhotoActivity as the AndroidInjector type
 */
public interface CropPhotoSubcomponent extends dagger.android.AndroidInjector<CropPhotoActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<CropPhotoActivity> {
   }
}
