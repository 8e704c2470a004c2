package scanner.pdf.doc.ui.base.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-op default action.
final class NoOkAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Shared instance, used by DefaultArgs as showErrorDialog's action when bit 2 is set.
     */
    public static final NoOkAction INSTANCE = new NoOkAction();

    NoOkAction() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
