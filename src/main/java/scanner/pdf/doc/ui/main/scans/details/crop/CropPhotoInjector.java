/*
 * Assigns the given presenter straight into the activity's presenter field.
 */
package scanner.pdf.doc.ui.main.scans.details.crop;

public final class CropPhotoInjector {

  public static void injectPresenter(CropPhotoActivity target, CropPresenter presenter) {
    target.presenter = presenter;
  }
}
