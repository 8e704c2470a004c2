/*
 * Dagger factory with no dependencies; each get call constructs a fresh PolygonPresenter.
 */
package scanner.pdf.doc.ui.main.polygon;

import dagger.internal.Factory;

public final class PolygonPresenterProvider implements Factory<PolygonPresenter> {
    public static PolygonPresenter newInstance() {
        return new PolygonPresenter();
    }

    @Override
    public PolygonPresenter get() {
        return newInstance();
    }
}
