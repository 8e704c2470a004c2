/*
 * Small working replacement of PurchaseHistoryResult from Play Billing's Kotlin extensions
 * (com.android.billingclient:billing-ktx, not served by the registry used here), written from this
 * app's callers: scanner.pdf.doc.billing.PurchaseHistoryListener names the type. The result of a
 * purchase-history query: the billing result and the records (null when the query failed).
 */
package com.android.billingclient.api;

import java.util.List;

public final class PurchaseHistoryResult {

    private final BillingResult billingResult;
    private final List<PurchaseHistoryRecord> purchaseHistoryRecordList;

    public PurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        this.billingResult = billingResult;
        this.purchaseHistoryRecordList = purchaseHistoryRecordList;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List<PurchaseHistoryRecord> getPurchaseHistoryRecordList() {
        return purchaseHistoryRecordList;
    }
}
