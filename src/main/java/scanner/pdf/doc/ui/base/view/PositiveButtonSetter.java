/*
 * Adds a positive button with the caller's text to showDialog's builder. A click closes the dialog
 * before the caller's onPositiveClicked runs.
 */
package scanner.pdf.doc.ui.base.view;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PositiveButtonSetter extends Lambda<Unit> implements Function1<String, Unit> {
    final AlertDialog.Builder builder;
    final Function0<Unit> onPositiveClicked;

    PositiveButtonSetter(AlertDialog.Builder builder, Function0<Unit> onPositiveClicked) {
        super(1);
        this.builder = builder;
        this.onPositiveClicked = onPositiveClicked;
    }

    @Override
    public Unit invoke(String buttonText) {
        apply(buttonText);
        return Unit.INSTANCE;
    }

    public final void apply(String it) {
        this.builder.setPositiveButton(it, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Because of the dismiss, DismissListener's onCancelDialog in showDialog fires on
                // this path as well as the positive callback.
                dialog.dismiss();
                PositiveButtonSetter.this.onPositiveClicked.invoke();
            }
        });
    }
}
