/*
 * Adds subscription restore and update callbacks to the inherited product-details callback, which
 * it redeclares unchanged.
 */
package scanner.pdf.doc.billing;

import java.util.Map;

public interface SubscriptionListener extends SkuDetailsCallback {
    @Override
    void onSkuDetailsLoaded(Map<String, SkuDetails2> inventory);

    void onSubscriptionRestored(PurchaseInfo purchaseInfo);

    void onSubscriptionUpdated(PurchaseInfo purchaseInfo);
}
