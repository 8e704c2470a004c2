/*
 * An abstract base activity that sets up locale, injection and layout during creation, then gives
 * subclasses a set of ready-made dialogs. The dialogs are a generic two-button dialog, an error
 * dialog, a blocking progress dialog, a file-title input, a drawing pad, a text-to-image editor
 * and a colour picker. Each dialog is built with AlertDialog.Builder, is wired to small listener
 * classes from this package that forward user input to callbacks passed in by the caller, and is
 * then shown. Only the error and progress dialogs are kept in fields, so repeated calls can reuse
 * or replace them. Subclasses fill in their screen through initScreen.
 */
package scanner.pdf.doc.ui.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jaygoo.widget.RangeSeekBar;
import com.trendyol.medusalib.navigator.MultipleStackNavigator;

import dagger.android.AndroidInjection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import m.android.ext.ViewUtils;

import moxy.MvpAppCompatActivity;

import scanner.pdf.doc.R;
import scanner.pdf.doc.common.DefaultValues;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.ui.custom.DrawingView;
import scanner.pdf.doc.ui.custom.SelectColorView;
import scanner.pdf.doc.ui.custom.textstyle.TextStyleView;
import scanner.pdf.doc.util.FileUtils;
import scanner.pdf.doc.util.LocaleHelper;
import scanner.pdf.doc.util.RxBus;

import top.defaults.colorpicker.ColorPickerView;

public abstract class BaseActivity extends MvpAppCompatActivity implements LayoutIdView, BaseDialogView, LifecycleObserver {
    /**
     * Holds the most recent dialog from showErrorDialog, so that a new error can close a
     * still-showing one first.
     */
    private AlertDialog alertDialog;
    /**
     * Read through getDbManager; nothing in this class assigns it.
     */
    public ScanRepository dbManager;
    /**
     * Holds the most recent progress dialog; setProgressVisible reads it both to avoid stacking a
     * second spinner and to dismiss the current one.
     */
    private AlertDialog progressDialog;
    /**
     * Read through getRxEventBus; like dbManager, it is never assigned in this class.
     */
    public RxBus rxEventBus;

    /**
     * Each text is handed to FileUtils.ifNotNull with its matching setter before create, because
     * the builder must be fully configured first. Both button handlers dismiss the dialog and then
     * run their callback. onCancelDialog is tied to dismissal, so it also runs after a button
     * press, and a caller can receive both callbacks.
     */
    @Override
    public void showDialog(String title, final String message, String negativeBtnText, final String positiveBtnText, final Function0<Unit> onPositiveBtnClicked, final Function0<Unit> onNegativeBtnClicked, Function0<Unit> onCancelDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BaseDialogStyle);
        FileUtils.ifNotNull(title, new TitleSetter(builder));
        FileUtils.ifNotNull(message, new MessageSetter(builder));
        FileUtils.ifNotNull(title, new TitleSetter(builder));
        FileUtils.ifNotNull(negativeBtnText, new NegativeButtonSetter(builder, onNegativeBtnClicked));
        FileUtils.ifNotNull(positiveBtnText, new PositiveButtonSetter(builder, onPositiveBtnClicked));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DismissListener(onCancelDialog));
        dialog.show();
        // Buttons can only be fetched once the dialog has been shown, which is why colouring
        // happens after show.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            // Overrides the button colour from the dialog style.
            positiveButton.setTextColor(Color.BLACK);
        }
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(Color.BLACK);
        }
    }

    /**
     * stringTitle wins over titleStringId, and the resource is only looked up when stringTitle is
     * empty. The back arrow and the home icon both follow backBtnEnabled.
     */
    @Override
    public void setupToolbar(Toolbar toolbar, View.OnClickListener listener, boolean backBtnEnabled, int titleStringId, String stringTitle) {
        // This must come first, so that getSupportActionBar returns this toolbar's action bar in
        // the steps below.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(backBtnEnabled);
        }
        ActionBar homeActionBar = getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setDisplayShowHomeEnabled(backBtnEnabled);
        }
        // stringTitle must not be null here, since its length is read without a check.
        if (stringTitle.length() == 0) {
            ActionBar titleActionBar = getSupportActionBar();
            if (titleActionBar != null) {
                titleActionBar.setTitle(getString(titleStringId));
            }
        } else {
            ActionBar titleActionBar = getSupportActionBar();
            if (titleActionBar != null) {
                titleActionBar.setTitle(stringTitle);
            }
        }
        // A null listener leaves the toolbar's existing navigation click handling as it is.
        if (listener != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    /**
     * Hands back the activity itself as the lifecycle owner.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    public MultipleStackNavigator getNavigator() {
        return null;
    }

    /**
     * The keyboard is hidden on both show and hide. Hiding dismisses the stored dialog but keeps
     * the reference. Showing returns early while that dialog is on screen and otherwise builds a
     * fresh one. Example: the sequence true, true, false shows one spinner and then dismisses it.
     */
    @Override
    public void setProgressVisible(boolean visible) {
        FileUtils.hideKeyboard(this);
        if (!visible) {
            AlertDialog shownDialog = this.progressDialog;
            if (shownDialog != null) {
                FileUtils.ifNotNull(shownDialog, DismissDialogAction.INSTANCE);
            }
            return;
        }
        AlertDialog currentDialog = this.progressDialog;
        if (currentDialog != null) {
            if (currentDialog.isShowing()) {
                return;
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.progress_layout, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // Replaces the reference to any earlier dialog, which by this point is not showing.
        this.progressDialog = builder.create();
        if (this.progressDialog != null) {
            // Not cancelable, so back presses and outside touches cannot close it; only
            // setProgressVisible(false) does.
            this.progressDialog.setCancelable(false);
        }
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
        if (this.progressDialog != null) {
            Window window = this.progressDialog.getWindow();
            if (window != null) {
                // A transparent background, so only the inflated layout shows, not the default
                // dialog frame. The other dialogs here do the same.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * A null currentTitle starts the field empty. Save passes the raw text to the callback
     * untrimmed, and only when it is not blank. Otherwise it shows an error and
     * leaves the dialog open.
     */
    @Override
    public void showFileTitleDialog(final String currentTitle, final Function1<? super String, Unit> onScanTitleFilled) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_file_title, null, false);
        final EditText editText = view.findViewById(R.id.edit_text);
        TextView saveButton = view.findViewById(R.id.btn_save);
        TextView cancelButton = view.findViewById(R.id.btn_cancel);
        editText.setText(currentTitle != null ? currentTitle : "");
        // Places the cursor after the last character; for a title of "Scan" the selection lands at
        // 4.
        editText.setSelection((currentTitle == null ? "" : currentTitle).length());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        final class CancelListener extends Lambda<Unit> implements Function1<TextView, Unit> {
            CancelListener() {
                super(1);
            }

            @Override
            public Unit invoke(TextView textView) {
                onClick(textView);
                return Unit.INSTANCE;
            }

            /**
             * Hides the keyboard before cancelling so it does not stay up over the activity; no
             * title is passed back.
             */
            public final void onClick(TextView it) {
                BaseActivity baseActivity = BaseActivity.this;
                FileUtils.hideKeyboard(baseActivity, editText);
                dialog.cancel();
            }
        }
        ViewUtils.onClick(cancelButton, new CancelListener());

        final class SaveListener extends Lambda<Unit> implements Function1<TextView, Unit> {
            SaveListener() {
                super(1);
            }

            @Override
            public Unit invoke(TextView textView) {
                onClick(textView);
                return Unit.INSTANCE;
            }

            public final void onClick(TextView it) {
                // The text is read at the moment of the click, so every edit made before the press
                // is included.
                String fileTitle = editText.getText().toString();
                if (!StringsKt.isBlank(fileTitle)) {
                    BaseActivity baseActivity = BaseActivity.this;
                    // The keyboard is hidden and the callback runs before cancel, so the callback
                    // runs while the dialog is still open.
                    FileUtils.hideKeyboard(baseActivity, editText);
                    onScanTitleFilled.invoke(fileTitle);
                    dialog.cancel();
                    return;
                }
                // Reached for input made only of spaces, which isBlank treats as empty.
                editText.setError(BaseActivity.this.getString(R.string.write_file_name));
            }
        }
        ViewUtils.onClick(saveButton, new SaveListener());
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * onDrawSaved receives the drawing's bitmap. Cancel closes without calling it.
     */
    public void showDrawDialog(Function1<? super Bitmap, Unit> onDrawSaved) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_draw, null, false);
        SelectColorView selectColorView = view.findViewById(R.id.select_color_view);
        DrawingView drawingView = view.findViewById(R.id.main_drawing_view);
        ImageView saveImage = view.findViewById(R.id.image_save);
        TextView cancelText = view.findViewById(R.id.text_cancel);
        RangeSeekBar rangeBar = view.findViewById(R.id.range_bar_horizontal);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Without a colour view, the paint keeps the first default colour set below.
        if (selectColorView != null) {
            selectColorView.setOnColorSelectedListener(new DrawColorListener(drawingView));
        }
        // The DefaultValues colour list must not be empty, since first throws
        // NoSuchElementException on an empty list.
        drawingView.setPaintColor(CollectionsKt.first(DefaultValues.instance.getColors()).intValue());
        drawingView.setBackgroundColor(Color.TRANSPARENT);
        ViewUtils.onClick(cancelText, new CancelOnClickListener(dialog));
        // DrawSaveListener hands the drawing's bitmap to onDrawSaved and then cancels this dialog.
        ViewUtils.onClick(saveImage, new DrawSaveListener(drawingView, onDrawSaved, dialog));
        // The listener is attached before the starting value of 10 is set on the bar.
        rangeBar.setOnRangeChangedListener(new StrokeWidthListener(drawingView));
        rangeBar.setProgress(10.0f);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Renders typed text to an image. The colour row recolours the field through
     * TextColorListener, and the text style view is bound to the same field. Save hands a trimmed
     * bitmap of the field to onTextSelected through TextSaveListener; blank text produces no
     * callback, and Cancel closes without one.
     */
    public void showTextDialog(Function1<? super Bitmap, Unit> onTextSelected) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_text, null, false);
        SelectColorView selectColorView = view.findViewById(R.id.select_color_view);
        EditText editText = view.findViewById(R.id.edit_text);
        ImageView saveImage = view.findViewById(R.id.image_save);
        TextView cancelText = view.findViewById(R.id.text_cancel);
        TextStyleView textStyleView = view.findViewById(R.id.container_text_style);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        if (selectColorView != null) {
            selectColorView.setOnColorSelectedListener(new TextColorListener(editText));
        }
        // Uses the same first default colour as the drawing dialog, with the same non-empty
        // requirement on the list.
        editText.setTextColor(CollectionsKt.first(DefaultValues.instance.getColors()).intValue());
        ViewUtils.onClick(cancelText, new CancelOnClickListener(dialog));
        ViewUtils.onClick(saveImage, new TextSaveListener(editText, onTextSelected, dialog));
        textStyleView.setEditText(editText);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The preview image follows every colour the picker reports. Select passes the picker's
     * current colour to onColorSelectedListener and then dismisses. Cancel dismisses without a
     * callback. Unlike the draw and text dialogs, both paths here dismiss rather than cancel.
     */
    public void showColorPicker(Function1<? super Integer, Unit> onColorSelectedListener) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_color_pick, null, false);
        ImageView imageView = view.findViewById(R.id.image_color_preview);
        ColorPickerView colorView = view.findViewById(R.id.color_picker);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        colorView.subscribe(new ColorPreviewListener(imageView));
        TextView selectText = view.findViewById(R.id.text_select);
        ViewUtils.onClick(selectText, new ColorSelectListener(onColorSelectedListener, colorView, dialog));
        TextView cancelText = view.findViewById(R.id.text_cancel);
        ViewUtils.onClick(cancelText, new DismissOnClickListener(dialog));
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public final RxBus getRxEventBus() {
        return this.rxEventBus;
    }

    public final ScanRepository getDbManager() {
        return this.dbManager;
    }

    @Override
    protected void attachBaseContext(Context context) {
        LocaleHelper localeHelper = LocaleHelper.INSTANCE;
        super.attachBaseContext(localeHelper.wrapWithCurrentLanguage(context));
    }

    /**
     * Order matters: injection runs before super.onCreate, and the layout is set before
     * initScreen so subclasses can look up its views there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initScreen(savedInstanceState);
        getNavigator();
    }

    /**
     * Called from onCreate after the layout is set; it receives the saved state, which Android
     * passes as null on a fresh start.
     */
    protected abstract void initScreen(Bundle bundle);

    @Override
    public void showErrorDialog(String message, Function0<Unit> onPositiveBtnClicked) {
        if (this.alertDialog != null) {
            AlertDialog shownDialog = this.alertDialog;
            if (shownDialog.isShowing()) {
                shownDialog.dismiss();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.BaseDialogStyle);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.okay, new OkClickListener(onPositiveBtnClicked));
        // From here the field points at the new dialog; the old one was only dismissed above.
        this.alertDialog = builder.create();
        if (this.alertDialog != null) {
            this.alertDialog.show();
        }
        if (this.alertDialog != null) {
            Button button = this.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                // Same black as the buttons in showDialog.
                button.setTextColor(Color.BLACK);
            }
        }
    }
}
