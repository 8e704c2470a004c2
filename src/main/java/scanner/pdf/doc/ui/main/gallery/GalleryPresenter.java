/*
 * Binds the presenter base class to GalleryView and adds nothing else.
 */
package scanner.pdf.doc.ui.main.gallery;

import scanner.pdf.doc.presenter.BasePresenter;

public final class GalleryPresenter extends BasePresenter<GalleryView> {
}
