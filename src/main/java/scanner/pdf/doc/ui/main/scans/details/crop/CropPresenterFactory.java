/*
 * Dagger factory in which get() and newInstance() both build a new CropPresenter on every call,
 * with no caching.
 */
package scanner.pdf.doc.ui.main.scans.details.crop;

import dagger.internal.Factory;

public final class CropPresenterFactory implements Factory<CropPresenter> {

  public static CropPresenter newInstance() {
    return new CropPresenter();
  }

  @Override
  public CropPresenter get() {
    return newInstance();
  }
}
