/*
 * Small working replacement of androidx.room:room-rxjava3 (RxRoom), written from this app's callers
 * (the DAO implementations under scanner.pdf.doc.data.db.dao). Only createObservable is provided.
 */
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Reactive queries over a Room database.
 */
public final class RxRoom {

    /** The value emitted on every table change before the query is run again. */
    private static final Object NOTHING = new Object();

    private RxRoom() {
    }

    /**
     * Runs the query once when subscribed and again each time the InvalidationTracker reports a
     * change in one of the tables. The query runs on the database's query executor (transaction
     * executor when inTransaction); a null result is skipped, not emitted.
     */
    public static <T> Observable<T> createObservable(final RoomDatabase database,
            final boolean inTransaction, final String[] tableNames, final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(getExecutor(database, inTransaction));
        final Maybe<T> maybe = Maybe.fromCallable(callable);
        return tableChanges(database, tableNames)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .flatMapMaybe(ignored -> maybe);
    }

    /**
     * Emits once at subscribe and then on every invalidation of the tables; the tracker observer
     * is removed when the subscriber disposes.
     */
    private static Observable<Object> tableChanges(final RoomDatabase database,
            final String... tableNames) {
        return Observable.create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(NOTHING);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposable.fromAction(
                    () -> database.getInvalidationTracker().removeObserver(observer)));
            emitter.onNext(NOTHING);
        });
    }

    private static Executor getExecutor(RoomDatabase database, boolean inTransaction) {
        return inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
    }
}
