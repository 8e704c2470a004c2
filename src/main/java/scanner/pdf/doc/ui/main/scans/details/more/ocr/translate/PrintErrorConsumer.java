/*
 * Error callback that prints the stack trace of each failure and does nothing else; one shared
 * instance serves every subscription.
 */
package scanner.pdf.doc.ui.main.scans.details.more.ocr.translate;

import io.reactivex.rxjava3.functions.Consumer;

final class PrintErrorConsumer implements Consumer<Throwable> {
  public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer();

  @Override
  public final void accept(Throwable it) {
    it.printStackTrace();
  }
}
