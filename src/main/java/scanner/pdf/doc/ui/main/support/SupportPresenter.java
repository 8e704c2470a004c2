package scanner.pdf.doc.ui.main.support;

import android.content.Context;

import java.util.Locale;

import kotlin.f0.g_2;
import kotlin.y.d.k_2;

import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

public final class SupportPresenter extends BasePresenter<SupportView> {
  private Context context;

  public SupportPresenter(Context context) {
    this.context = context;
  }

  /**
   * The checks run in the order name, email, message. Only the first failing one is reported, and
   * nothing is sent in that case.
   */
  public final void sendMessage(String name, String email, String msg) {
    k_2.e(name, "name");
    k_2.e(email, "email");
    k_2.e(msg, "msg");
    StringBuilder stringBuilder = new StringBuilder();

    if (g_2.o(name)) {
      getView().showEmptyNameError();
    } else if (g_2.o(email)) {
      getView().showEmptyEmailError();
    } else if (g_2.o(msg)) {
      getView().showEmptyMessageError();
    } else {
      Locale locale = FileUtils.getLocale(context);
      // Builds an HTML body. For example, inputs N, E and M produce "N<br>E<br>M<br><br>" followed
      // by bold version, package and locale lines.
      StringBuilder append = stringBuilder.append(name + "<br>");
      append.append(email + "<br>");
      append.append(msg + "<br><br>");
      append.append("<b>app version: " + "1.5.8(72)" + "</b><br>");
      append.append("<b>app package: " + "scanner.pdf.doc" + "</b><br>");
      // With no locale, the line reads "app locale: null".
      append.append("<b>app locale: " + ((locale != null) ? locale.getLanguage() : null ) + "</b><br>");
      g.a.a.c.c_2 disposable = getOkHttpManager().sendMessage(append.toString()).f(RxSchedulers.INSTANCE.ioMainObservableTransformer()).q(new g.a.a.e.c_2<Boolean>() {
                @Override
                public final void c(Boolean response) {
                  SupportPresenter.this.getView().setProgressVisible(false);
                  k_2.d(response, "it");
                  // Only a true response shows success. A false one just hides the progress and
                  // leaves the screen open.
                  if (response.booleanValue()) {
                    SupportPresenter.this.getView().showSuccess();
                  }

                }
              }, new g.a.a.e.c_2<Throwable>() {
                @Override
                public final void c(Throwable it) {
                  SupportPresenter.this.getView().setProgressVisible(false);
                  it.printStackTrace();
                }
              });
      k_2.d(disposable, "okHttpManager.sendMsgToT…race()\n                })");
      addSubscription(disposable);
    }
  }
}
