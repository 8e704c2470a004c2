package scanner.pdf.doc.ui.main.gallery;

public final class GalleryPresenterProvider implements f.b.c_2<GalleryPresenter> {
    /**
     * Every call builds a new presenter; no instance is shared between callers.
     */
    public static GalleryPresenter provideInstance() {
        return new GalleryPresenter();
    }
}
