/*
 * Presenter with no logic of its own; the fragment uses only inherited members.
 */
package scanner.pdf.doc.ui.main.polygon;

import scanner.pdf.doc.presenter.BasePresenter;

public final class PolygonPresenter extends BasePresenter<PolygonPhotoView> {
}
