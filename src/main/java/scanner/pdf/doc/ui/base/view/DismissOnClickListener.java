package scanner.pdf.doc.ui.base.view;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cancel button of the colour picker dialog.
 */
final class DismissOnClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    final AlertDialog dialog;

    DismissOnClickListener(AlertDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(View textView) {
        onCancelClicked(textView);
        return Unit.INSTANCE;
    }

    /**
     * Only closes the dialog; the colour callback is never called from here.
     */
    public final void onCancelClicked(View it) {
        this.dialog.dismiss();
    }
}
