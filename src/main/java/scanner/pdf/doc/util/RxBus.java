/*
 * Event bus over a single PublishSubject: post pushes any object to the current subscribers, and
 * filteredObservable gives a typed stream holding only instances of one class. Events posted
 * before a subscription are not replayed to it.
 */
package scanner.pdf.doc.util;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class RxBus {

    private final PublishSubject<Object> subject;

    public RxBus() {
        this.subject = PublishSubject.create();
    }

    public final void post(Object event) {
        subject.onNext(event);
    }

    /**
     * Gets an {@link Observable} for a given event type
     *
     * @param eventClass The event type
     * @param <T>       The event type
     * @return The posted events of that type
     */
    @SuppressWarnings("unchecked")
    public final <T> Observable<T> filteredObservable(Class<T> eventClass) {
        // isInstance also lets subclass instances through, so a subscriber for a base type
        // receives events of its subtypes too.
        return subject
                .filter(new ClassFilter(eventClass))
                .map(EventCaster.INSTANCE);
    }

    static final class ClassFilter<T> implements Predicate<Object> {
        final Class eventClass;

        ClassFilter(Class eventClass) {
            this.eventClass = eventClass;
        }

        @Override
        public final boolean test(Object it) {
            return eventClass.isInstance(it);
        }
    }

    static final class EventCaster<T, R> implements Function<Object, T> {
        public static final EventCaster INSTANCE = new EventCaster<>();

        @Override
        @SuppressWarnings("unchecked")
        public final T apply(Object it) {
            // The cast cannot fail here because ClassFilter has already rejected every object that
            // is not an instance of the requested class.
            return (T) it;
        }
    }

}
