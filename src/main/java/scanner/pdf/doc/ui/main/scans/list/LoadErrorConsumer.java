/*
 * Error callback for loading scans that only prints the stack trace; the view keeps whatever it
 * last showed.
 */
package scanner.pdf.doc.ui.main.scans.list;

import io.reactivex.rxjava3.functions.Consumer;

final class LoadErrorConsumer<T> implements Consumer<Throwable> {
  public static final LoadErrorConsumer INSTANCE = new LoadErrorConsumer();

  @Override
  public final void accept(Throwable it) {
    it.printStackTrace();
  }
}
