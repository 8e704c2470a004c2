/*
 * Finishes the intro: completeIntro stores version code 72 and the intro-shown flag, then tells
 * the attached view to open the main screen.
 */
package scanner.pdf.doc.ui.intro;

import android.content.Context;

import scanner.pdf.doc.presenter.BasePresenter;

public final class IntroPresenter extends BasePresenter<IntroView> {

    public IntroPresenter(Context context) {
        super();
    }

    public final void completeIntro() {
        getPreferenceHelper().setVersionCode(72);
        getPreferenceHelper().setIntroShown(true);
        getView().navigateToMain();
    }
}
