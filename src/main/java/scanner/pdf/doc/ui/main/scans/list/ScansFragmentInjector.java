/*
 * Static setters that place the gallery query, the presenter and the adapter into a
 * ScansFragment's fields, one method per dependency, for the injector to call once the fragment
 * exists.
 */
package scanner.pdf.doc.ui.main.scans.list;

import scanner.pdf.doc.ui.main.gallery.loader.ImageQuery;

public final class ScansFragmentInjector {
  public static final void injectGalleryDependency(ScansFragment instance, ImageQuery galleryPicker) {
    instance.galleryPicker = galleryPicker;
  }

  public static final void injectPresenter(ScansFragment instance, ScansPresenter presenter) {
    instance.presenter = presenter;
  }

  public static final void injectAdapter(ScansFragment instance, ScansAdapter scansAdapter) {
    instance.scansAdapter = scansAdapter;
  }
}
