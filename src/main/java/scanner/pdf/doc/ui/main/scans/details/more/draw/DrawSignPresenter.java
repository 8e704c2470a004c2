package scanner.pdf.doc.ui.main.scans.details.more.draw;

import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Presenter of the signature screen. The drawing and its file stay with the view, so it adds
 * nothing to BasePresenter.
 */
public final class DrawSignPresenter extends BasePresenter<DrawSignView> {
}
