package scanner.pdf.doc.ui.splash;

/**
 * This class injects dependencies to {@link SplashActivity}
 */
public final class SplashPresenterInjector {

    public static void injectPresenter(SplashActivity activity, SplashPresenter presenter) {
        activity.presenter = presenter;
    }
}
