/*
 * Mutable record of one product listing: id, title, display price, type, price in micros and the
 * raw JSON it came from. A second accessor set under the column names shares the same fields, so
 * either set can be used to read or write them.
 */
package scanner.pdf.doc.data.db.scan.billing;

public final class BillingSkuDetails {

    /**
     * The strings default to empty, so an unset field reads as "" rather than null. priceMicros
     * defaults to zero.
     */
    private String skuId = "";
    private String title = "";
    private String price = "";
    private String type = "";
    /**
     * Kept apart from the price string, and setting one never updates the other, so both must be
     * set for them to agree.
     */
    private long priceMicros;
    /**
     * Stored exactly as given; nothing in this class parses it.
     */
    private String originalJson = "";

    public final String getType() {
        return type;
    }

    public final long getPriceMicros() {
        return priceMicros;
    }

    public final String getSkuId() {
        return skuId;
    }

    public final String getPrice() {
        return price;
    }

    public final String getTitle() {
        return title;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setPriceMicros(long priceMicros) {
        this.priceMicros = priceMicros;
    }

    public final void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getOriginalJson() {
        return originalJson;
    }

    public final void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    // The same fields under the column names (sku_type, sku_price, price_amount_micros) that
    // BillingDaoImpl reads and writes.
    public final String getSkuType() {
        return type;
    }

    public final void setSkuType(String skuType) {
        this.type = skuType;
    }

    public final String getSkuPrice() {
        return price;
    }

    public final void setSkuPrice(String skuPrice) {
        this.price = skuPrice;
    }

    public final long getPriceAmountMicros() {
        return priceMicros;
    }

    public final void setPriceAmountMicros(long priceAmountMicros) {
        this.priceMicros = priceAmountMicros;
    }
}
