/*
 * Error consumer for buildThumbnails: prints the stack trace, and the effect list stays empty and
 * the footer stays hidden.
 */
package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import io.reactivex.rxjava3.functions.Consumer;

final class ThumbnailErrorLogger implements Consumer<Throwable> {
  public static final ThumbnailErrorLogger INSTANCE = new ThumbnailErrorLogger();

  @Override
  public final void accept(Throwable error) {
    error.printStackTrace();
  }
}
