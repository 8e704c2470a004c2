/*
 * An empty subclass whose behaviour comes entirely from NoViewStateProvider.
 */
package scanner.pdf.doc.ui.main.scans.details.more;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class MoreOptionPresenter$$ViewStateProvider extends NoViewStateProvider {
}
