/*
 * Inherits all behaviour from NoViewStateProvider, adds no members, and cannot be subclassed.
 */
package scanner.pdf.doc.ui.main.pdf;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class PdfViewPresenter$$ViewStateProvider extends NoViewStateProvider {
}
