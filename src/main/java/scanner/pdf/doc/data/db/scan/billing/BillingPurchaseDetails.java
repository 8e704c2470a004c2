/*
 * Mutable record of one purchase: order id, purchase token, product id, quantity, purchase time
 * and purchase state. getSkuId and setSkuId are a second name for productId.
 */
package scanner.pdf.doc.data.db.scan.billing;

public final class BillingPurchaseDetails {

    /**
     * The three strings start empty rather than null, so their getters return "" until set, though
     * the setters still accept null. The numeric fields start at zero.
     */
    private String orderId = "";
    private String purchaseToken = "";
    private String productId = "";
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

    public final String getProductId() {
        return productId;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public final void setProductId(String productId) {
        this.productId = productId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final int getPurchaseState() {
        return purchaseState;
    }

    public final void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    // productId under the column name (sku_id) that BillingDaoImpl reads and writes.
    public final String getSkuId() {
        return productId;
    }

    /**
     * Shares productId with setProductId, so whichever of the two runs last decides the value.
     */
    public final void setSkuId(String skuId) {
        this.productId = skuId;
    }
}
