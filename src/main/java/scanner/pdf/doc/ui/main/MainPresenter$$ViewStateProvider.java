/*
 * Inherits all behaviour from NoViewStateProvider; being final and empty, it adds nothing.
 */
package scanner.pdf.doc.ui.main;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class MainPresenter$$ViewStateProvider extends NoViewStateProvider {
}
