package scanner.pdf.doc.ui.splash;

import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Provides display logic for {@link SplashActivity}
 */
public final class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * The intro shows until it has been completed once (IntroPresenter stores the flag); after
     * that the app starts on the main screen.
     */
    public final void openStartScreen() {
        if (this.getPreferenceHelper().isIntroShown()) {
            this.getView().openMain();
        } else {
            this.getView().openIntro();
        }
    }
}
