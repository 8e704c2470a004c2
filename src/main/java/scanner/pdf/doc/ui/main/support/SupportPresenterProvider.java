package scanner.pdf.doc.ui.main.support;

import android.content.Context;

public final class SupportPresenterProvider implements f.b.c_2<SupportPresenter> {
  /**
   * Each call builds a new presenter bound to the given context.
   */
  public static SupportPresenter createPresenter(Context context) {
    return new SupportPresenter(context);
  }
}
