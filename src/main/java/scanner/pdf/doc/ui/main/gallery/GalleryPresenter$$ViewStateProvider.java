/*
 * Inherits all behaviour from NoViewStateProvider; being final and empty, it adds nothing.
 */
package scanner.pdf.doc.ui.main.gallery;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class GalleryPresenter$$ViewStateProvider extends NoViewStateProvider {
}
