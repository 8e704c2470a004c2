/*
 * A shared RxJava error consumer that prints each error's stack trace; PdfViewPresenter passes it
 * as the error handler of its database load.
 */
package scanner.pdf.doc.ui.main.pdf;

import io.reactivex.rxjava3.functions.Consumer;

final class ErrorPrinter implements Consumer<Throwable> {
    public static final ErrorPrinter INSTANCE = new ErrorPrinter();

    ErrorPrinter() {
    }

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
