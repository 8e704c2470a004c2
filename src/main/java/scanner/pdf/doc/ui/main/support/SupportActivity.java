/*
 * Contact-us screen with a toolbar whose back action finishes it, three text fields and a Send
 * label. Send shows progress and passes the field texts to the injected SupportPresenter, which
 * answers through the SupportView methods here: each empty-field error hides progress and shows a
 * one-button dialog, and success shows a dialog whose button finishes the screen. Views are
 * reached through findCachedView, which stores each lookup by id after the first findViewById.
 */
package scanner.pdf.doc.ui.main.support;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import m.android.ext.ViewUtils;

import moxy.presenter.InjectPresenter;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ResourceIds;
import scanner.pdf.doc.ui.base.view.BaseActivity;
import scanner.pdf.doc.ui.base.view.BaseDialogView;

public final class SupportActivity extends BaseActivity implements SupportView {
  /**
   * Lazily created map from view id to View, filled only by findCachedView.
   */
  private HashMap viewCache;
  @InjectPresenter
  public SupportPresenter presenter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_support;
  }

  @Override
  protected void initScreen(Bundle savedInstanceState) {
    setupViews();
  }

  private void setupViews() {
    // The toolbar's back action finishes the activity, and the toolbar title is the contact-us
    // string.
    Toolbar toolbar = (Toolbar)this.findCachedView(ResourceIds.toolbar_view);
    Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar_view");
    BaseDialogView.DefaultArgs.setupToolbarWithDefaults$default(this, toolbar, new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SupportActivity.this.finish();
      }
    }, true, R.string.menu_contact_us, null, 16, null);
    // One-argument function object for ViewUtils.onClick; invoke casts the clicked view and
    // returns Unit.
    final class SendClickListener extends Lambda implements Function1 {
      SendClickListener() {
        super(1);
      }

      /**
       * Progress is shown before the presenter validates the input. The presenter hides it only
       * when a send finishes or fails; the empty-field errors hide it themselves.
       */
      public final void onSendClick(AppCompatTextView it) {
        SupportActivity.this.setProgressVisible(true);
        SupportPresenter presenter = SupportActivity.this.getSupportPresenter();
        AppCompatEditText nameInput = (AppCompatEditText)SupportActivity.this.findCachedView(ResourceIds.edit_name);
        Intrinsics.checkNotNullExpressionValue(nameInput, "edit_name");
        // String.valueOf turns a null Editable into the text "null" rather than throwing, so the
        // presenter always receives non-null strings.
        String name = String.valueOf(nameInput.getText());
        AppCompatEditText emailInput = (AppCompatEditText)SupportActivity.this.findCachedView(ResourceIds.edit_email);
        Intrinsics.checkNotNullExpressionValue(emailInput, "edit_email");
        String email = String.valueOf(emailInput.getText());
        AppCompatEditText msgInput = (AppCompatEditText)SupportActivity.this.findCachedView(ResourceIds.edit_msg);
        Intrinsics.checkNotNullExpressionValue(msgInput, "edit_msg");
        presenter.sendMessage(name, email, String.valueOf(msgInput.getText()));
      }

      @Override
      public Object invoke(Object o) {
        onSendClick((AppCompatTextView) o);
        return Unit.INSTANCE;
      }
    }
    // The listener is attached once, during initScreen, so each tap runs one validation and at
    // most one send.
    ViewUtils.onClick((AppCompatTextView)this.findCachedView(ResourceIds.text_send), new SendClickListener());
  }

  @Override
  public void showEmptyEmailError() {
    // The progress shown by Send stays up after a refused form unless it is hidden here.
    setProgressVisible(false);
    BaseDialogView.DefaultArgs.showDialogWithDefaults$default(this, this.getString(R.string.support_fill_email), null, null,
        this.getString(R.string.okay), null, null, null, 118, null);
  }

  @Override
  public void showEmptyNameError() {
    setProgressVisible(false);
    // Same flow as the email error: hide the progress Send showed, then a one-button dialog with
    // the name prompt.
    BaseDialogView.DefaultArgs.showDialogWithDefaults$default(this, this.getString(R.string.support_fill_name), null, null,
        this.getString(R.string.okay), null, null, null, 118, null);
  }

  @Override
  public void showEmptyMessageError() {
    setProgressVisible(false);
    // Same flow again with the message prompt; the form fields keep their text for the user to
    // complete.
    BaseDialogView.DefaultArgs.showDialogWithDefaults$default(this, this.getString(R.string.support_fill_msg), null, null,
        this.getString(R.string.okay), null, null, null, 118, null);
  }

  @Override
  public void showSuccess() {
    final class FinishAction extends Lambda implements Function0 {
      FinishAction() {
        super(0);
      }

      public final void finishScreen() {
        SupportActivity.this.finish();
      }

      @Override
      public Object invoke() {
        finishScreen();
        return Unit.INSTANCE;
      }
    }
    // FinishAction is the dialog button's callback, so the screen closes only after the user
    // confirms the success dialog.
    BaseDialogView.DefaultArgs.showDialogWithDefaults$default(this, this.getString(R.string.support_success), null, null,
        this.getString(R.string.okay), new FinishAction(), null, null, 102, null);
  }

  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A null result is also put in the map, but get still returns null for it, so a missing id is
    // looked up again on every call.
    View view = (View)this.viewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  /**
   * Returns the injected presenter; if injection has not run, the Kotlin helper throws its
   * uninitialized-property exception, so the throw null after it is never reached.
   */
  public final SupportPresenter getSupportPresenter() {
    SupportPresenter presenter = this.presenter;
    if (presenter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("presenter");
      throw null;
    }

    return presenter;
  }
}
