package scanner.pdf.doc.data.db.repository;

import android.content.Context;

import g.a.a.b.j_2;
import g.a.a.b.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import scanner.pdf.doc.data.db.dao.DocumentDao;
import scanner.pdf.doc.data.db.dao.PageDao;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.data.db.scan.billing.BillingPurchaseDetails;
import scanner.pdf.doc.data.db.scan.billing.BillingSkuDetails;

/**
 * scan calls go to scanDao and billing calls to billingDao; each method hands back the DAO result
 * without caching it
 */
public final class ScanRepository {

    private PageDao scanDao;
    private DocumentDao billingDao;

    public ScanRepository(Context context, PageDao scanDao, DocumentDao billingDao) {
        this.scanDao = scanDao;
        this.billingDao = billingDao;
    }

    /**
     * the insert runs inside call(), not here, and uses the list as it stands then, since the
     * reference is captured and not copied
     */
    public final j_2<List<Long>> insertPurchases(final List<BillingPurchaseDetails> billingPurchaseDetailsList) {
        j_2 observable = j_2.m(new Callable<List<? extends Long>>() {
            @Override
            public final List<Long> call() {
                return getBillingDao().insertPurchases(billingPurchaseDetailsList);
            }
        });
        return observable;
    }

    public final q<Long> insertScan(ScanEntity scanEntity) {
        return this.scanDao.insert(scanEntity);
    }

    /**
     * same pattern as insertPurchases; getBillingDao() is read only when call() runs
     */
    public final j_2<List<Long>> insertSkuDetails(final List<BillingSkuDetails> billingSkuDetailsList) {
        j_2 observable = j_2.m(new Callable<List<? extends Long>>() {
            @Override
            public final List<Long> call() {
                return getBillingDao().insertSkuDetails(billingSkuDetailsList);
            }
        });
        return observable;
    }

    public final g.a.a.b.a deleteScan(final ScanEntity scanEntity) {
        // once the row is gone, its image files are removed as well
        g.a.a.b.a deleteCompletable = this.scanDao.delete(scanEntity).c(new FileDeleteAction(scanEntity));
        return deleteCompletable;
    }

    public final j_2<List<ScanEntity>> getAllScans() {
        return this.scanDao.getAll();
    }

    public final DocumentDao getBillingDao() {
        return this.billingDao;
    }

    /**
     * unlike the insert methods, this queries billingDao at once on the calling thread and returns
     * its result as is
     */
    public final BillingPurchaseDetails getPurchaseDetails(String skuId) {
        return this.billingDao.getPurchaseDetails(skuId);
    }

    public final j_2<ScanEntity> getScanById(long scanId) {
        return this.scanDao.getById(scanId);
    }

    public final j_2<List<BillingSkuDetails>> getSkuDetails(ArrayList<String> skuIds) {
        return this.billingDao.getSkuDetails(skuIds);
    }

    public final g.a.a.b.a updateScan(ScanEntity scanEntity) {
        return this.scanDao.update(scanEntity);
    }
}
