/*
 * Error consumer for saveFile: prints the failure's stack trace, and the save callback then never
 * runs.
 */
package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import io.reactivex.rxjava3.functions.Consumer;

final class SaveErrorLogger implements Consumer<Throwable> {
  public static final SaveErrorLogger INSTANCE = new SaveErrorLogger();

  @Override
  public final void accept(Throwable error) {
    error.printStackTrace();
  }
}
