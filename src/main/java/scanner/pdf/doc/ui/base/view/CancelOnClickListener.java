package scanner.pdf.doc.ui.base.view;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cancel button of the draw and text dialogs.
 */
final class CancelOnClickListener extends Lambda<Unit> implements Function1<TextView, Unit> {
    final AlertDialog dialog;

    CancelOnClickListener(AlertDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(TextView textView) {
        onCancelClicked(textView);
        return Unit.INSTANCE;
    }

    /**
     * Uses cancel rather than dismiss; neither the draw dialog's save callback nor onTextSelected
     * is called.
     */
    public final void onCancelClicked(TextView it) {
        this.dialog.cancel();
    }
}
