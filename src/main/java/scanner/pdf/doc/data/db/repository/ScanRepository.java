/*
 * Puts a scan DAO and a billing DAO behind one class that returns RxJava types. Scan calls pass
 * the DAO's Single, Completable or Observable straight through. The billing inserts are wrapped in
 * Observable.fromCallable, so the DAO insert runs only on subscription and on the subscribing
 * thread. Deleting a scan chains the image file cleanup after the row delete.
 */
package scanner.pdf.doc.data.db.repository;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import scanner.pdf.doc.data.db.dao.BillingDao;
import scanner.pdf.doc.data.db.dao.ScanDao;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.data.db.scan.billing.BillingPurchaseDetails;
import scanner.pdf.doc.data.db.scan.billing.BillingSkuDetails;

public final class ScanRepository {

    private ScanDao scanDao;
    private BillingDao billingDao;

    public ScanRepository(Context context, ScanDao scanDao, BillingDao billingDao) {
        this.scanDao = scanDao;
        this.billingDao = billingDao;
    }

    public final Observable<List<Long>> insertPurchases(final List<BillingPurchaseDetails> billingPurchaseDetailsList) {
        // fromCallable defers the insert until subscription, emits the returned list once and then
        // completes. Subscribing again inserts again, and a null result is delivered as a
        // NullPointerException error.
        Observable observable = Observable.fromCallable(new Callable<List<? extends Long>>() {
            @Override
            public final List<Long> call() {
                return getBillingDao().insertPurchases(billingPurchaseDetailsList);
            }
        });
        return observable;
    }

    public final Single<Long> createScan(ScanEntity scanEntity) {
        return this.scanDao.insert(scanEntity);
    }

    public final Observable<List<Long>> insertSkuDetails(final List<BillingSkuDetails> billingSkuDetailsList) {
        Observable observable = Observable.fromCallable(new Callable<List<? extends Long>>() {
            @Override
            public final List<Long> call() {
                return getBillingDao().insertSkuDetails(billingSkuDetailsList);
            }
        });
        return observable;
    }

    /**
     * doOnComplete fires only on success, so a failed row delete leaves the image files in place.
     * Nothing is deleted until the Completable is subscribed.
     */
    public final Completable delete(final ScanEntity scanEntity) {
        // once the row is gone, its image files are removed as well
        return this.scanDao.delete(scanEntity).doOnComplete(new FileDeleteAction(scanEntity));
    }

    public final Observable<List<ScanEntity>> getAllScans() {
        return this.scanDao.getAll();
    }

    public final BillingDao getBillingDao() {
        return this.billingDao;
    }

    /**
     * Unlike the other billing reads, this call is synchronous and runs on the caller's thread.
     */
    public final BillingPurchaseDetails getPurchaseDetails(String skuId) {
        return this.billingDao.getLatestPurchase(skuId);
    }

    public final Observable<ScanEntity> getScanById(long scanId) {
        return this.scanDao.getById(scanId);
    }

    public final Observable<List<BillingSkuDetails>> getSkuDetails(ArrayList<String> skuIds) {
        return this.billingDao.getSkuDetails(skuIds);
    }

    public final Completable update(ScanEntity scanEntity) {
        return this.scanDao.update(scanEntity);
    }
}
