package scanner.pdf.doc.ui.main;

/**
 * This class provides creation of {@link MainPresenter}
 */
public final class MainPresenter_Factory implements f.b.c_2<MainPresenter> {

    /**
     * Returns a new presenter on every call; nothing is cached.
     */
    public static MainPresenter create() {
        return new MainPresenter();
    }
}
