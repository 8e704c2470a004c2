package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.gallery.preview.GalleryPreviewActivity;

/**
 * declares nothing beyond binding GalleryPreviewActivity as the AndroidInjector type argument
 */
public interface GalleryPreviewSubcomponent extends dagger.android.AndroidInjector<GalleryPreviewActivity> {
   interface Builder extends dagger.android.AndroidInjector.Factory<GalleryPreviewActivity> {
   }
}
