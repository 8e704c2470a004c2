package scanner.pdf.doc.data.db.scan.billing;

/**
 * string fields start as empty strings and the numbers at 0, so an unset field never reads as null
 */
public final class BillingPurchaseDetails {

    private String orderId = "";
    private String purchaseToken = "";
    private String skuId = "";
    private int quantity;
    private long purchaseTime;
    private int purchaseState;

    public final String getPurchaseToken() {
        return purchaseToken;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final long getPurchaseTime() {
        return purchaseTime;
    }

    public final String getSkuId() {
        return skuId;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final int getPurchaseState() {
        return purchaseState;
    }

    /**
     * no setter checks its argument, so passing null here makes the getter return null despite the
     * default
     */
    public final void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }
}
