/*
 * Presenter bound to PhotoEffectsView, adding no behaviour beyond BasePresenter.
 */
package scanner.pdf.doc.ui.main.scans.details.filters;

import scanner.pdf.doc.presenter.BasePresenter;

public final class PhotoEffectsPresenter extends BasePresenter<PhotoEffectsView> {

}
