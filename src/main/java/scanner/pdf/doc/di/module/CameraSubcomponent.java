package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.camera.CameraActivity;

/**
 * no members of its own; only fixes CameraActivity as the AndroidInjector type
 */
public interface CameraSubcomponent extends dagger.android.AndroidInjector<CameraActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<CameraActivity> {
   }
}
