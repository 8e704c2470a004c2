/*
 * Static setters that store a ScanRepository and an RxBus into a BaseActivity's dbManager and
 * rxEventBus fields, one call per dependency.
 */
package scanner.pdf.doc.ui.base.view;

import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.util.RxBus;

public final class ActivityFieldInjector {
    public static void injectDatabase(BaseActivity baseActivity, ScanRepository scanRepository) {
        baseActivity.dbManager = scanRepository;
    }

    public static void injectRxBus(BaseActivity baseActivity, RxBus rxBus) {
        baseActivity.rxEventBus = rxBus;
    }
}
