package scanner.pdf.doc.ui.main.polygon;

public final class PolygonPresenterProvider implements f.b.c_2<PolygonPresenter> {
    /**
     * Every call returns a new presenter; nothing is shared.
     */
    public static PolygonPresenter createPresenter() {
        return new PolygonPresenter();
    }
}
