/*
 * Adds nothing; the support presenter uses NoViewStateProvider exactly as defined.
 */
package scanner.pdf.doc.ui.main.support;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class SupportPresenter$$ViewStateProvider extends NoViewStateProvider {
}
