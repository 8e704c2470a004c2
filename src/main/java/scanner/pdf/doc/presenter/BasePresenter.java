/*
 * Base Moxy presenter that holds shared dependencies and one CompositeDisposable for the Rx
 * subscriptions its subclasses start. The view and the dependencies are public fields set from
 * outside. The checking getters for view, preferenceHelper, translationService and dbManager throw
 * an uninitialized-property exception while their field is still null, so every field they read
 * must be assigned before a subclass uses them. Subscriptions passed to addSubscription stay alive
 * until onDestroy disposes them all together. loadScanOnce builds on both, fetching one scan
 * through dbManager and registering the subscription.
 */
package scanner.pdf.doc.presenter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import moxy.MvpPresenter;
import moxy.MvpView;

import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.translation.TranslationService;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.util.RxSchedulers;
import scanner.pdf.doc.util.RxBus;

public class BasePresenter<T extends MvpView> extends MvpPresenter<T> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public RxBus rxBus;
    public AppPrefs preferenceHelper;
    public TranslationService translationService;
    public ScanRepository dbManager;
    public T view;

    public BasePresenter() {
    }

    public final T getView() {
        T view = this.view;
        if (view != null) {
            return view;
        }

        // This call always throws, so the following throw null is never reached; it only ends the
        // method for the compiler.
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels every subscription still running, so no late result reaches a
        // destroyed view; RxJava also disposes anything added to a composite that is already
        // disposed.
        compositeDisposable.dispose();
    }

    public final AppPrefs getPreferenceHelper() {
        AppPrefs preferenceHelper = this.preferenceHelper;
        if (preferenceHelper != null) {
            return preferenceHelper;
        }

        Intrinsics.throwUninitializedPropertyAccessException("preferenceHelper");
        throw null;
    }

    public final TranslationService getTranslationService() {
        TranslationService translationService = this.translationService;
        if (translationService != null) {
            return translationService;
        }

        Intrinsics.throwUninitializedPropertyAccessException("translationService");
        throw null;
    }

    public final ScanRepository getDbManager() {
        ScanRepository dbManager = this.dbManager;
        if (dbManager != null) {
            return dbManager;
        }

        Intrinsics.throwUninitializedPropertyAccessException("dbManager");
        throw null;
    }

    public final void addSubscription(Disposable subscription) {
        compositeDisposable.add(subscription);
    }

    /**
     * Hands the scan as it is now to onLoaded on the main thread (the query emits again on every
     * change to the table; only the first result is used). Errors are only printed.
     */
    protected final void loadScanOnce(long id, Consumer<ScanEntity> onLoaded) {
        addSubscription(getDbManager().getScanById(id)
                .take(1)
                .compose(RxSchedulers.<ScanEntity>ioMainObservableTransformer())
                .subscribe(onLoaded, Throwable::printStackTrace));
    }
}
