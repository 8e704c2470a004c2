/*
 * Inherits all behaviour from NoViewStateProvider, adds no members, and cannot be subclassed.
 */
package scanner.pdf.doc.ui.intro;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class IntroPresenter$$ViewStateProvider extends NoViewStateProvider {
}
