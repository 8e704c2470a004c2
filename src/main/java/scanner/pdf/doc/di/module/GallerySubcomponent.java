package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.gallery.GalleryActivity;

/**
 * no members of its own; only fixes GalleryActivity as the AndroidInjector type
 */
public interface GallerySubcomponent extends dagger.android.AndroidInjector<GalleryActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<GalleryActivity> {
   }
}
