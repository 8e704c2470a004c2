/*
 * Error callback for scan deletion that only prints the stack trace; the view is not told of the
 * failure.
 */
package scanner.pdf.doc.ui.main.scans.list;

import io.reactivex.rxjava3.functions.Consumer;

final class DeleteErrorConsumer<T> implements Consumer<Throwable> {
  public static final DeleteErrorConsumer INSTANCE = new DeleteErrorConsumer();

  @Override
  public final void accept(Throwable it) {
    it.printStackTrace();
  }
}
