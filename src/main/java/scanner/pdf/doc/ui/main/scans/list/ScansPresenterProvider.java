/*
 * Dagger factory that returns a new ScansPresenter from each get call, passing nothing to its
 * constructor.
 */
package scanner.pdf.doc.ui.main.scans.list;

import dagger.internal.Factory;

public final class ScansPresenterProvider implements Factory<ScansPresenter> {
  public static ScansPresenter newInstance() {
    return new ScansPresenter();
  }

  @Override
  public ScansPresenter get() {
    return newInstance();
  }
}
