package scanner.pdf.doc.ui.splash;

/**
 * This class provides creation of {@link SplashPresenter}
 */
public final class SplashPresenterProvider {

    /**
     * Returns a new presenter on every call; nothing is cached.
     */
    public static SplashPresenter newInstance() {
        return new SplashPresenter();
    }
}
