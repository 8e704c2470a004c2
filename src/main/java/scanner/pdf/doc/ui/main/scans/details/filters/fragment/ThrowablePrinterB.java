package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared error consumer for saves; on failure the save callback never runs.
 */
final class ThrowablePrinterB<T> implements Consumer<Throwable> {
  public static final ThrowablePrinterB INSTANCE = new ThrowablePrinterB();

  @Override
  public final void accept(Throwable th) {
    th.printStackTrace();
  }
}
