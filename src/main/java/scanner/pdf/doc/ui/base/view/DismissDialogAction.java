/*
 * Dismisses whatever AlertDialog it is handed; setProgressVisible uses it through
 * FileUtils.ifNotNull to close the progress dialog.
 */
package scanner.pdf.doc.ui.base.view;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda<Unit> implements Function1<AlertDialog, Unit> {
    /**
     * A single shared instance is enough, since it holds no state.
     */
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    @Override
    public Unit invoke(AlertDialog dialog) {
        dismissDialog(dialog);
        return Unit.INSTANCE;
    }

    public final void dismissDialog(AlertDialog it) {
        it.dismiss();
    }
}
