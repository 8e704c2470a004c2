package scanner.pdf.doc.ui.main;

import dagger.internal.Factory;

/**
 * This class provides creation of {@link MainPresenter}
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {

    /**
     * Returns a new presenter on every call; nothing is cached.
     */
    public static MainPresenter newInstance() {
        return new MainPresenter();
    }

    @Override
    public MainPresenter get() {
        return newInstance();
    }
}
