/*
 * Empty subclass; SplashPresenter's provider behaves exactly as NoViewStateProvider.
 */
package scanner.pdf.doc.ui.splash;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class SplashPresenter$$ViewStateProvider extends NoViewStateProvider {
}
