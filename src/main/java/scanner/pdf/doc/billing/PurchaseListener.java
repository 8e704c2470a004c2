/*
 * Receives purchase completion or cancellation, plus the inherited product-details callback.
 */
package scanner.pdf.doc.billing;

public interface PurchaseListener extends SkuDetailsCallback {
    void onPurchaseCancelled(PurchaseInfo purchaseInfo);

    void onPurchaseCompleted(PurchaseInfo purchaseInfo);
}
