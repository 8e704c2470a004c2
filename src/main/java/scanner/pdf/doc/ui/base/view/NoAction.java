package scanner.pdf.doc.ui.base.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-op default action.
final class NoAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Shared instance, used by DefaultArgs for every action left out: showDialog's first, second
     * and third action (bits 16, 32 and 64) and showErrorDialog's action (bit 2).
     */
    public static final NoAction INSTANCE = new NoAction();

    NoAction() {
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
