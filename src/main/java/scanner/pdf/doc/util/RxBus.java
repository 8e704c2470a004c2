package scanner.pdf.doc.util;

import g.a.a.b.j_2;

/**
 * One subject per instance: events reach only observers of the same RxBus.
 */
public final class RxBus {

    private final g.a.a.i.a<Object> subject;

    public RxBus() {
        g.a.a.i.a<Object> subject = g.a.a.i.a.x();
        this.subject = subject;
    }

    public final void post(Object event) {
        subject.c(event);
    }

    /**
     * Gets an {@link g.a.a.b.j_2} for a given event type
     *
     * @param eventClass The event type
     * @param <T>       The event type
     * @return The posted events of that type
     */
    @SuppressWarnings("unchecked")
    public final <T> j_2<T> observe(Class<T> eventClass) {
        j_2<T> observable = subject
                .j(new ClassFilter(eventClass))
                .n(EventCaster.INSTANCE);
        return observable;
    }

    static final class ClassFilter<T> implements g.a.a.e.e_2<Object> {
        final Class eventClass;

        ClassFilter(Class eventClass) {
            this.eventClass = eventClass;
        }

        @Override
        public final boolean a(Object it) {
            return eventClass.isInstance(it);
        }
    }

    /**
     * Always passes the item through unchanged. The cast cannot fail because ClassFilter has
     * already accepted only eventClass instances.
     */
    static final class EventCaster<T, R> implements g.a.a.e.d_2<Object, T> {
        public static final EventCaster INSTANCE = new EventCaster<>();

        @Override
        @SuppressWarnings("unchecked")
        public final T a(Object it) {
            return (T) it;
        }
    }

}
