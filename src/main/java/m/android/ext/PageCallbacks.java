/*
 * Holds up to three optional page-change callbacks, one each for scroll state, selection and
 * scrolling. A configuration block fills them in, and listener code later reads them through the
 * getters. A callback that was never set stays null, so each reader must check for null before
 * invoking it.
 */
package m.android.ext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class PageCallbacks {
    /**
     * All three fields start null, and the getters return null until a callback is stored.
     */
    private Function1<? super Integer, Unit> scrollStateCallback;
    private Function1<? super Integer, Unit> selectedCallback;
    private Function3<? super Integer, ? super Float, ? super Integer, Unit> scrolledCallback;

    public final Function1<Integer, Unit> getSelectedCallback() {
        // The cast only narrows the static wildcard type. Generics are erased, so nothing is
        // checked at run time.
        return (Function1<Integer, Unit>) this.selectedCallback;
    }

    public final Function3<Integer, Float, Integer, Unit> getScrolledCallback() {
        return (Function3<Integer, Float, Integer, Unit>) this.scrolledCallback;
    }

    public final Function1<Integer, Unit> getScrollStateCallback() {
        return (Function1<Integer, Unit>) this.scrollStateCallback;
    }

    public final void setScrollStateCallback(Function1<? super Integer, Unit> block) {
        // Null is rejected, so a setter cannot clear a callback once it is set.
        Intrinsics.checkNotNullParameter(block, "block");
        this.scrollStateCallback = block;
    }

    public final void setSelectedCallback(Function1<? super Integer, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.selectedCallback = block;
    }
}
