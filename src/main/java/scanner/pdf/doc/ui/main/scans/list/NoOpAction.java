/*
 * Completion action that does nothing, for Completable work whose success needs no response.
 */
package scanner.pdf.doc.ui.main.scans.list;

import io.reactivex.rxjava3.functions.Action;

final class NoOpAction implements Action {
  public static final NoOpAction INSTANCE = new NoOpAction();

  @Override
  public final void run() {
  }
}
