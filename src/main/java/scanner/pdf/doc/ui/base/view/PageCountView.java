package scanner.pdf.doc.ui.base.view;

import moxy.MvpView;

/**
 * Moxy view contract with a single query that returns the screen's layout resource id.
 */
public interface PageCountView extends MvpView {
    int getLayoutId();
}
