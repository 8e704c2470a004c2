/*
 * Sets the activity's presenter field, for the injector to call after the activity exists.
 */
package scanner.pdf.doc.ui.main.support;

public final class SupportActivityInjector {
  public static final void injectPresenter(SupportActivity instance, SupportPresenter presenter) {
    instance.presenter = presenter;
  }
}
