/*
 * Error callback for scan creation that only prints the stack trace; the view is not told of the
 * failure.
 */
package scanner.pdf.doc.ui.main.scans.list;

import io.reactivex.rxjava3.functions.Consumer;

final class CreateErrorConsumer<T> implements Consumer<Throwable> {
  public static final CreateErrorConsumer INSTANCE = new CreateErrorConsumer();

  @Override
  public final void accept(Throwable it) {
    it.printStackTrace();
  }
}
