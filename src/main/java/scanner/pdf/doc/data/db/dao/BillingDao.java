package scanner.pdf.doc.data.db.dao;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import scanner.pdf.doc.data.db.scan.billing.BillingPurchaseDetails;
import scanner.pdf.doc.data.db.scan.billing.BillingSkuDetails;

public interface BillingDao {

    List<Long> insertPurchases(List<BillingPurchaseDetails> purchases);

    /**
     * Retrieves the most recent purchase for a specified sku id
     * returns {@code null} if a corresponding model instance does not exist.
     */
    BillingPurchaseDetails getLatestPurchase(final String skuId);

    /**
     * Each token fills one IN placeholder, so an empty list matches no rows and emits an empty
     * result.
     */
    Observable<List<BillingSkuDetails>> getSkuDetails(final ArrayList<String> skuIdTokens);

    List<Long> insertSkuDetails(final List<BillingSkuDetails> skuDetails);

}
