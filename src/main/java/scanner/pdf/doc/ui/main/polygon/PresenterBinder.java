/*
 * Writes a supplied presenter directly into the fragment's public presenter field.
 */
package scanner.pdf.doc.ui.main.polygon;

public final class PresenterBinder {
    public static void injectPresenter(PolygonPhotoFragment instance, PolygonPresenter presenter) {
        instance.presenter = presenter;
    }
}
