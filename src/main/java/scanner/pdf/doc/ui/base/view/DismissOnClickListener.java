/*
 * Handles Cancel in the colour picker dialog: it closes the dialog without calling the colour
 * callback.
 */
package scanner.pdf.doc.ui.base.view;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissOnClickListener extends Lambda<Unit> implements Function1<TextView, Unit> {
    final AlertDialog dialog;

    DismissOnClickListener(AlertDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(TextView textView) {
        onCancelClicked(textView);
        return Unit.INSTANCE;
    }

    /**
     * dismiss is used, not cancel, so no cancel listener on the dialog is triggered.
     */
    public final void onCancelClicked(TextView it) {
        this.dialog.dismiss();
    }
}
