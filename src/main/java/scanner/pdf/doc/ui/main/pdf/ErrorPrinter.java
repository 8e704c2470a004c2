package scanner.pdf.doc.ui.main.pdf;

/**
 * Stateless error consumer shared as INSTANCE; it prints the stack trace and does nothing else.
 */
final class ErrorPrinter<T> implements g.a.a.e.c_2<Throwable> {
    public static final ErrorPrinter INSTANCE = new ErrorPrinter<>();

    ErrorPrinter() {
    }

    @Override
    public final void c(Throwable error) {
        // A null error would throw NullPointerException here.
        error.printStackTrace();
    }
}
