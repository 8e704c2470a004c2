/*
 * Main-screen presenter that works through the preference helper and the view: it saves a fresh
 * PremiumFunctions object, reports the helper's ready flag and attaches a DestroyObserver.
 */
package scanner.pdf.doc.ui.main;

import scanner.pdf.doc.model.PremiumFunctions;
import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Provides display logic for {@link MainActivity}
 */
public final class MainPresenter extends BasePresenter<MainView> {

    public final void showNewDocument() {
        getPreferenceHelper().savePremiumFunctions(new PremiumFunctions());
    }

    public final void subscribeOnDestroy() {
        // Needs an attached view with a lifecycle owner; each call registers another
        // DestroyObserver instance.
        this.getView().getLifecycleOwner().getLifecycle().addObserver(new DestroyObserver());
    }

    public final boolean isReady() {
        return this.getPreferenceHelper().isReady();
    }
}
