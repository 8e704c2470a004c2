package scanner.pdf.doc.util;

/**
 * The factory name DaggerAppComponent asks for; it hands out the shared RxBusProvider.
 */
public final class RxBusProvider_Factory {

    public static RxBusProvider create() {
        return RxBusProvider.getInstance();
    }
}
