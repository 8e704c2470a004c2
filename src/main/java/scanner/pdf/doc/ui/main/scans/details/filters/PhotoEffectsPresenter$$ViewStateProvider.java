/*
 * This empty subclass takes all of its provider behaviour from NoViewStateProvider.
 */
package scanner.pdf.doc.ui.main.scans.details.filters;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class PhotoEffectsPresenter$$ViewStateProvider extends NoViewStateProvider {
}
