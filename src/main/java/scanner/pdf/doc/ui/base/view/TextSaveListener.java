/*
 * Handles Save in the text dialog. Non-blank text in the field is drawn to an ARGB_8888 bitmap,
 * trimmed by FileUtils.trimBitmap and handed to onTextSelected through the nested BitmapListener.
 * The dialog is closed with cancel afterwards.
 */
package scanner.pdf.doc.ui.base.view;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.view.ViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import scanner.pdf.doc.util.FileUtils;

final class TextSaveListener extends Lambda<Unit> implements Function1<ImageView, Unit> {
    final AlertDialog dialog;
    final EditText editText;
    final Function1<? super Bitmap, Unit> onTextSelected;

    TextSaveListener(EditText editText, Function1<? super Bitmap, Unit> onTextSelected, AlertDialog dialog) {
        super(1);
        this.editText = editText;
        this.onTextSelected = onTextSelected;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(ImageView imageView) {
        onSaveClicked(imageView);
        return Unit.INSTANCE;
    }

    /**
     * The cursor and composing text are cleared before the field is drawn to a bitmap
     * and FileUtils.trimBitmap. When the text is blank, no bitmap is passed on. The dialog is
     * cancelled in both cases.
     */
    public final void onSaveClicked(ImageView it) {
        // The cursor and composing underline are removed so that neither shows up in the captured
        // image.
        this.editText.setCursorVisible(false);
        this.editText.clearComposingText();
        if (!StringsKt.isBlank(this.editText.getText().toString())) {
            // drawToBitmap needs a laid-out view, which holds here because Save can only be
            // pressed once the dialog is shown. Example: a field holding two spaces is blank, so
            // nothing is drawn.
            FileUtils.ifNotNull(FileUtils.trimBitmap(ViewKt.drawToBitmap(this.editText, Bitmap.Config.ARGB_8888)), new BitmapListener());
        }
        this.dialog.cancel();
    }

    /**
     * Forwards the trimmed bitmap to onTextSelected as it is.
     */
    final class BitmapListener extends Lambda<Unit> implements Function1<Bitmap, Unit> {
        BitmapListener() {
            super(1);
        }

        @Override
        public Unit invoke(Bitmap bitmap) {
            apply(bitmap);
            return Unit.INSTANCE;
        }

        public final void apply(Bitmap it) {
            TextSaveListener.this.onTextSelected.invoke(it);
        }
    }
}
