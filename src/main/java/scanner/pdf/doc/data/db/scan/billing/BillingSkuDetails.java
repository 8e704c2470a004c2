package scanner.pdf.doc.data.db.scan.billing;

/**
 * strings start empty and priceAmountMicros at 0, so unset fields never read as null unless a
 * setter stores null
 */
public final class BillingSkuDetails {

    private String skuId = "";
    private String title = "";
    private String skuPrice = "";
    private String skuType = "";
    private String originalJson = "";
    private long priceAmountMicros;

    public final String getSkuType() {
        return skuType;
    }

    public final long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public final String getSkuId() {
        return skuId;
    }

    public final String getSkuPrice() {
        return skuPrice;
    }

    public final String getTitle() {
        return title;
    }

    public final String getOriginalJson() {
        return originalJson;
    }

    public final void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public final void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public final void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * skuPrice and priceAmountMicros are set separately, and nothing keeps the text and the number
     * in agreement
     */
    public final void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }
}
