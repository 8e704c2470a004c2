/*
 * Validates a contact form and sends it as an HTML message through the translation service's
 * sendMessage call. Fields are checked in the order name, email, message, and only the first blank
 * one is reported to the view. Otherwise each field is HTML-escaped and joined with line breaks,
 * followed by bold lines for app version, package and locale language. The send runs through the
 * IO-to-main transformer; success hides progress and shows the success dialog only when the
 * service answers true, and failure hides progress and shows the error message.
 */
package scanner.pdf.doc.ui.main.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import scanner.pdf.doc.presenter.BasePresenter;
import scanner.pdf.doc.ui.base.view.BaseDialogView;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.RxSchedulers;

public final class SupportPresenter extends BasePresenter<SupportView> {
  /**
   * Used only to look up the locale whose language is appended to the message body.
   */
  private Context context;

  public SupportPresenter(Context context) {
    this.context = context;
  }

  public final void sendMessage(String name, String email, String msg) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(email, "email");
    Intrinsics.checkNotNullParameter(msg, "msg");
    StringBuilder stringBuilder = new StringBuilder();

    // A field of only spaces counts as empty; with both name and email blank, only the name error
    // is shown.
    if (StringsKt.isBlank(name)) {
      getView().showEmptyNameError();
    } else if (StringsKt.isBlank(email)) {
      getView().showEmptyEmailError();
    } else if (StringsKt.isBlank(msg)) {
      getView().showEmptyMessageError();
    } else {
      // The user's text is escaped, so markup in it reaches the HTML body as typed.
      name = TextUtils.htmlEncode(name);
      email = TextUtils.htmlEncode(email);
      msg = TextUtils.htmlEncode(msg);
      Locale locale = FileUtils.getLocale(context);
      StringBuilder body = stringBuilder.append(name + "<br>");
      body.append(email + "<br>");
      body.append(msg + "<br><br>");
      body.append("<b>app version: " + "1.5.8(72)" + "</b><br>");
      body.append("<b>app package: " + "scanner.pdf.doc" + "</b><br>");
      // A null locale writes the literal text null after the app locale label.
      body.append("<b>app locale: " + ((locale != null) ? locale.getLanguage() : null ) + "</b><br>");
      Disposable disposable = getTranslationService().sendMessage(body.toString()).compose(RxSchedulers.<Boolean>ioMainObservableTransformer()).subscribe(new Consumer<Boolean>() {
                @Override
                public final void accept(Boolean response) {
                  SupportPresenter.this.getView().setProgressVisible(false);
                  Intrinsics.checkNotNullExpressionValue(response, "it");
                  // A false answer hides progress but shows no dialog, so the form stays open with
                  // its text.
                  if (response.booleanValue()) {
                    SupportPresenter.this.getView().showSuccess();
                  }

                }
              }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                  SupportPresenter.this.getView().setProgressVisible(false);
                  it.printStackTrace();
                  // The failure is shown, so the user knows the message was not sent.
                  BaseDialogView.DefaultArgs.showErrorDialog$default(SupportPresenter.this.getView(), it.getMessage(), null, 2, null);
                }
              });
      addSubscription(disposable);
    }
  }
}
