/*
 * Forwards every dismissal of showDialog's dialog to onCancelDialog, including the dismissals made
 * by its button handlers.
 */
package scanner.pdf.doc.ui.base.view;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class DismissListener implements DialogInterface.OnDismissListener {
    final Function0<Unit> onCancelDialog;

    DismissListener(Function0<Unit> onCancelDialog) {
        this.onCancelDialog = onCancelDialog;
    }

    @Override
    public final void onDismiss(DialogInterface it) {
        this.onCancelDialog.invoke();
    }
}
