/*
 * Supplies shared transformers for Observable, Completable and Single that run the upstream
 * subscription on the io scheduler and deliver results on the Android main thread. Each
 * transformer is a single stateless instance that is handed out through an unchecked cast, so one
 * object serves every element type; this works because apply never touches the elements. They are
 * meant for compose(), so that blocking work stays off the main thread while the results can
 * update views.
 */
package scanner.pdf.doc.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxSchedulers {

    public static final RxSchedulers INSTANCE = new RxSchedulers();

    private RxSchedulers() {
    }

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> ioMainObservableTransformer() {
        // The raw shared instance is cast to the requested element type; apply keeps the items as
        // they are, so the cast cannot mismatch.
        return ObservableSchedulers.INSTANCE;
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public static CompletableTransformer ioMainCompletableTransformer() {
        return CompletableSchedulers.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <T> SingleTransformer<T, T> ioMainSingleTransformer() {
        return SingleSchedulers.INSTANCE;
    }

    static final class ObservableSchedulers<Upstream, Downstream> implements ObservableTransformer {

        public static final ObservableSchedulers INSTANCE = new ObservableSchedulers<>();

        @Override
        public final ObservableSource apply(Observable it) {
            // subscribeOn moves the upstream subscription and its work onto io threads, and
            // observeOn then delivers every emission, error and completion on the main thread.
            return it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    static final class CompletableSchedulers implements CompletableTransformer {

        public static final CompletableSchedulers INSTANCE = new CompletableSchedulers();

        @Override
        public final CompletableSource apply(Completable it) {
            // A Completable carries no items, so only completion or an error is moved to the main
            // thread.
            return it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    static final class SingleSchedulers<Upstream, Downstream> implements SingleTransformer {

        public static final SingleSchedulers INSTANCE = new SingleSchedulers<>();

        @Override
        public final SingleSource apply(Single it) {
            // The single success value or the error is delivered on the main thread.
            return it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

}
