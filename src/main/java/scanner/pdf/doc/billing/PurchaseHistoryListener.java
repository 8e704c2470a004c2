/*
 * Callback contract for purchase history queries: a completion flag, and a success flag with two
 * results.
 */
package scanner.pdf.doc.billing;

import com.android.billingclient.api.PurchaseHistoryResult;

public interface PurchaseHistoryListener {
    void onHistoryFinished(boolean isSuccess);

    void onPurchaseHistoryReceived(boolean isSuccess, PurchaseHistoryResult firstHistoryResult, PurchaseHistoryResult secondHistoryResult);
}
