/*
 * OK handler for showErrorDialog: it dismisses the dialog and then runs the caller's callback.
 */
package scanner.pdf.doc.ui.base.view;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class OkClickListener implements DialogInterface.OnClickListener {
    final Function0<Unit> onOkClicked;

    OkClickListener(Function0<Unit> onOkClicked) {
        this.onOkClicked = onOkClicked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.onOkClicked.invoke();
    }
}
