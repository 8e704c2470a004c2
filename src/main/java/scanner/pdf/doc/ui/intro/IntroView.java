package scanner.pdf.doc.ui.intro;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * Interface of {@link IntroActivity}
 */
public interface IntroView extends BaseDialogView {

    /**
     * IntroPresenter.completeIntro calls this after the preferences are saved.
     */
    void navigateToMain();
}
