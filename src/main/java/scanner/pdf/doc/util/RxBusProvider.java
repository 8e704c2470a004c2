/*
 * Dagger factory for RxBus: each call to get() or createRxBus() returns a new bus, while the
 * provider itself is one lazily created instance held by the nested holder class.
 */
package scanner.pdf.doc.util;

import dagger.internal.Factory;

public final class RxBusProvider implements Factory<RxBus> {

    public static RxBusProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static RxBus createRxBus() {
        return new RxBus();
    }

    @Override
    public RxBus get() {
        return createRxBus();
    }

    private static final class Holder {

        private static final RxBusProvider INSTANCE = new RxBusProvider();

    }

}
