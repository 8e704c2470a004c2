/*
 * Static setters that fill GalleryActivity's presenter, gallery adapter and image query fields
 * from outside the class. Each one only assigns its own field, so they can run in any order.
 */
package scanner.pdf.doc.ui.main.gallery;

import scanner.pdf.doc.ui.main.gallery.loader.ImageQuery;
import scanner.pdf.doc.ui.main.gallery.adapter.GalleryItemAdapter;

public final class GalleryActivityInjector {
    public static void injectPresenter(GalleryActivity instance, GalleryPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectAdapter(GalleryActivity instance, GalleryItemAdapter adapter) {
        instance.galleryAdapter = adapter;
    }

    public static void injectManager(GalleryActivity instance, ImageQuery manager) {
        instance.galleryManager = manager;
    }
}
