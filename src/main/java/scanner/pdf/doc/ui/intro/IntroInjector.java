package scanner.pdf.doc.ui.intro;

/**
 * This class injects dependencies to {@link IntroActivity}
 */
public final class IntroInjector {

    /**
     * This must run before any click reaches getPresenter.
     */
    public static void injectPresenter(IntroActivity activity, IntroPresenter presenter) {
        activity.presenter = presenter;
    }
}
