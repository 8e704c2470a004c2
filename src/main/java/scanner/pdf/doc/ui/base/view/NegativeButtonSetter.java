/*
 * Adds a negative button with the caller's text to showDialog's builder. A click dismisses the
 * dialog and then runs onNegativeClicked.
 */
package scanner.pdf.doc.ui.base.view;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NegativeButtonSetter extends Lambda<Unit> implements Function1<String, Unit> {
    final AlertDialog.Builder builder;
    final Function0<Unit> onNegativeClicked;

    NegativeButtonSetter(AlertDialog.Builder builder, Function0<Unit> onNegativeClicked) {
        super(1);
        this.builder = builder;
        this.onNegativeClicked = onNegativeClicked;
    }

    @Override
    public Unit invoke(String buttonText) {
        apply(buttonText);
        return Unit.INSTANCE;
    }

    public final void apply(String it) {
        this.builder.setNegativeButton(it, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Dismissing first means the callback runs with the dialog already closing; in
                // showDialog the dismiss also triggers onCancelDialog through DismissListener.
                dialog.dismiss();
                NegativeButtonSetter.this.onNegativeClicked.invoke();
            }
        });
    }
}
