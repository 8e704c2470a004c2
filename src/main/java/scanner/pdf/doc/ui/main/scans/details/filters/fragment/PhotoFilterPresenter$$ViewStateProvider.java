/*
 * Declares no members, so NoViewStateProvider supplies everything this provider does.
 */
package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class PhotoFilterPresenter$$ViewStateProvider extends NoViewStateProvider {
}
