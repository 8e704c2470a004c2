/*
 * Gives PremiumPresenter no view state; it only extends NoViewStateProvider.
 */
package scanner.pdf.doc.ui.main.premium;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class PremiumPresenter$$ViewStateProvider extends NoViewStateProvider {
}
