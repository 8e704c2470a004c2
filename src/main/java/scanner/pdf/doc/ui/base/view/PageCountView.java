package scanner.pdf.doc.ui.base.view;

import moxy.MvpView;

/**
 * Moxy view contract with a single query that returns the page count.
 */
public interface PageCountView extends MvpView {
    int getLayoutId();
}
