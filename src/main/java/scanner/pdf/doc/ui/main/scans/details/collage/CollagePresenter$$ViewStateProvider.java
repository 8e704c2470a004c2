/*
 * Gives CollagePresenter no view state; it only extends NoViewStateProvider.
 */
package scanner.pdf.doc.ui.main.scans.details.collage;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class CollagePresenter$$ViewStateProvider extends NoViewStateProvider {
}
