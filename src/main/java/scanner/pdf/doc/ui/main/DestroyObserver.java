/*
 * Lifecycle observer that MainPresenter.subscribeOnDestroy registers; its destroy method is bound
 * to the owner's ON_DESTROY event.
 */
package scanner.pdf.doc.ui.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class DestroyObserver implements LifecycleObserver {
    DestroyObserver() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
    }
}
