/*
 * Error callback for scan updates that only prints the stack trace; the view is not told of the
 * failure.
 */
package scanner.pdf.doc.ui.main.scans.list;

import io.reactivex.rxjava3.functions.Consumer;

final class UpdateErrorConsumer<T> implements Consumer<Throwable> {
  public static final UpdateErrorConsumer INSTANCE = new UpdateErrorConsumer();

  @Override
  public final void accept(Throwable it) {
    it.printStackTrace();
  }
}
