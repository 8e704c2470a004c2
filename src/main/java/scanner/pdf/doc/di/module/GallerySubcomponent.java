package scanner.pdf.doc.di.module;

import scanner.pdf.doc.ui.main.gallery.GalleryActivity;

/**
 * no members of its own; only fixes GalleryActivity as the f.a.b type
 */
public interface GallerySubcomponent extends f.a.b<GalleryActivity> {
   interface Builder extends f.a.b.a<GalleryActivity> {
   }
}
