/*
 * Static setters that store a ScanRepository and an RxBus into a BaseFragment's dbManager and
 * rxEventBus fields, one call per dependency.
 */
package scanner.pdf.doc.ui.base.view;

import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.util.RxBus;

public final class FragmentFieldInjector {
    public static void injectDatabase(BaseFragment baseFragment, ScanRepository scanRepository) {
        baseFragment.dbManager = scanRepository;
    }

    public static void injectRxBus(BaseFragment baseFragment, RxBus rxBus) {
        baseFragment.rxEventBus = rxBus;
    }
}
