/*
 * Adds no members; the signature presenter uses NoViewStateProvider as it is.
 */
package scanner.pdf.doc.ui.main.scans.details.more.draw;

import scanner.pdf.doc.presenter.NoViewStateProvider;

public final class DrawSignPresenter$$ViewStateProvider extends NoViewStateProvider {
}
