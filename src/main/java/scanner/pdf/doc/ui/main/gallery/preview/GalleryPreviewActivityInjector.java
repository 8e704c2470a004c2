/*
 * Static setters that fill GalleryPreviewActivity's image query and preview adapter fields. The
 * adapter must be set before initScreen, because setupListeners throws on a null adapter; the
 * manager is needed once the Intent names a folder.
 */
package scanner.pdf.doc.ui.main.gallery.preview;

import scanner.pdf.doc.ui.main.gallery.loader.ImageQuery;
import scanner.pdf.doc.ui.main.gallery.adapter.PreviewAdapter;

public final class GalleryPreviewActivityInjector {
    public static void injectManager(GalleryPreviewActivity instance, ImageQuery manager) {
        instance.galleryManager = manager;
    }

    public static void injectAdapter(GalleryPreviewActivity instance, PreviewAdapter adapter) {
        instance.galleryPreviewAdapter = adapter;
    }
}
