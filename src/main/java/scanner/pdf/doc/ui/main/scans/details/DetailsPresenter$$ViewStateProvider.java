/*
 * Gives DetailsPresenter no view state; it only extends NoViewStateProvider.
 */
package scanner.pdf.doc.ui.main.scans.details;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class DetailsPresenter$$ViewStateProvider extends NoViewStateProvider {
}
