/*
 * Presenter bound to PhotoFilterView, adding no behaviour beyond BasePresenter.
 */
package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import scanner.pdf.doc.presenter.BasePresenter;

public final class PhotoFilterPresenter extends BasePresenter<PhotoFilterView> {

}
