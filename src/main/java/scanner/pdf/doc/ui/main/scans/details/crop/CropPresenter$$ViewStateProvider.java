/*
 * Adds nothing of its own; the provider's whole behaviour comes from NoViewStateProvider.
 */
package scanner.pdf.doc.ui.main.scans.details.crop;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class CropPresenter$$ViewStateProvider extends NoViewStateProvider {
}
