package scanner.pdf.doc.ui.base.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// No-op default action.
final class NoCancelAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Shared instance, used by DefaultArgs as showDialog's third action when bit 64 is set.
     */
    public static final NoCancelAction INSTANCE = new NoCancelAction();

    NoCancelAction() {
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
