package scanner.pdf.doc.ui.base.view;

import moxy.MvpView;

/**
 * Moxy view contract that names the layout a screen inflates.
 */
public interface LayoutIdView extends MvpView {
    int getLayoutId();
}
