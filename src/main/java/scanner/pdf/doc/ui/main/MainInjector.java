package scanner.pdf.doc.ui.main;

/**
 * This class injects dependencies to {@link MainActivity}
 */
public final class MainInjector {

    /**
     * This must run before MainActivity uses its presenter field.
     */
    public static void injectPresenter(MainActivity activity, MainPresenter presenter) {
        activity.presenter = presenter;
    }
}
