/*
 * Crop screen presenter with no behaviour beyond BasePresenter's, typed to CropView.
 */
package scanner.pdf.doc.ui.main.scans.details.crop;

import scanner.pdf.doc.presenter.BasePresenter;

public final class CropPresenter extends BasePresenter<CropView> {

  public CropPresenter() {
  }
}
