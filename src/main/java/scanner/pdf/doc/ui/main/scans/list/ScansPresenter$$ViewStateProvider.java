/*
 * Empty subclass, so the scans list presenter inherits NoViewStateProvider's behaviour.
 */
package scanner.pdf.doc.ui.main.scans.list;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class ScansPresenter$$ViewStateProvider extends NoViewStateProvider {
}
