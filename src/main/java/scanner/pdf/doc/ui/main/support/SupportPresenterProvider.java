/*
 * Creates a SupportPresenter bound to the given context, a new instance on each call.
 */
package scanner.pdf.doc.ui.main.support;

import android.content.Context;

public final class SupportPresenterProvider {
  public static SupportPresenter newInstance(Context context) {
    return new SupportPresenter(context);
  }
}
