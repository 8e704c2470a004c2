package scanner.pdf.doc.ui.splash;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * Interface of {@link SplashActivity}: the two screens the app can start with.
 */
public interface SplashView extends BaseDialogView {

    void openIntro();

    void openMain();
}
