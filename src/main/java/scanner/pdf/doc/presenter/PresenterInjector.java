package scanner.pdf.doc.presenter;

import moxy.MvpView;

import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.translation.TranslationService;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.util.RxBus;

/**
 * Assigns the dependencies of a BasePresenter to its public fields.
 */
public final class PresenterInjector {

    /**
     * Fields are assigned as given, without null checks; a null view only fails later, when
     * getView is called.
     */
    public static <T extends MvpView> void injectView(BasePresenter<T> injectedPresenter,
            T view) {
        injectedPresenter.view = view;
    }

    /**
     * rxBus has no checking getter, so a null assigned here is read back as a plain null.
     */
    public static <T extends MvpView> void injectRxBus(BasePresenter<T> injectedPresenter,
            RxBus dependency) {
        injectedPresenter.rxBus = dependency;
    }

    public static <T extends MvpView> void injectPrefs(
            BasePresenter<T> injectedPresenter, AppPrefs dependency) {
        injectedPresenter.preferenceHelper = dependency;
    }

    public static <T extends MvpView> void injectTranslationService(
            BasePresenter<T> injectedPresenter, TranslationService dependency) {
        injectedPresenter.translationService = dependency;
    }

    public static <T extends MvpView> void injectDatabase(
            BasePresenter<T> injectedPresenter, ScanRepository dependency) {
        injectedPresenter.dbManager = dependency;
    }
}
