/*
 * Value record of thirteen price and description fields for one product. Any of them may be null
 * because the constructor checks nothing. Amounts are boxed Double and the cycle count is a boxed
 * Integer, so an absent value is null rather than zero. Equality, hashing and toString cover every
 * field in one fixed order. SkuInfo's own equality and hash depend on this class's.
 */
package scanner.pdf.doc.billing;

import kotlin.jvm.internal.Intrinsics;

public final class SkuDetails2 {
    private final String description;
    private final String freeTrailPeriod;
    private final String introductoryPrice;
    /**
     * The value is boxed so a missing introductory amount can be null. Equality uses
     * Double.equals, under which NaN matches NaN but 0.0 and -0.0 differ.
     */
    private final Double introductoryPriceAmount;
    /**
     * This is null when no introductory cycle count is given, and it is compared with
     * Integer.equals.
     */
    private final Integer introductoryPriceCycles;
    private final String introductoryPricePeriod;
    private final String originalPrice;
    private final Double originalPriceAmount;
    private final String price;
    private final Double priceAmount;
    private final String priceCurrencyCode;
    private final String subscriptionPeriod;
    private final String title;

    /**
     * Arguments are stored exactly as given, with no null checks or conversion. The price strings
     * and their numeric amounts are never checked against each other.
     */
    public SkuDetails2(String title, String description, String freeTrailPeriod, String introductoryPrice, Double introductoryPriceAmount, Integer introductoryPriceCycles, String introductoryPricePeriod, String originalPrice, Double originalPriceAmount, String price, Double priceAmount, String priceCurrencyCode, String subscriptionPeriod) {
        this.title = title;
        this.description = description;
        this.freeTrailPeriod = freeTrailPeriod;
        this.introductoryPrice = introductoryPrice;
        this.introductoryPriceAmount = introductoryPriceAmount;
        this.introductoryPriceCycles = introductoryPriceCycles;
        this.introductoryPricePeriod = introductoryPricePeriod;
        this.originalPrice = originalPrice;
        this.originalPriceAmount = originalPriceAmount;
        this.price = price;
        this.priceAmount = priceAmount;
        this.priceCurrencyCode = priceCurrencyCode;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null and for other types, so those inputs fall through to false.
        if (other instanceof SkuDetails2) {
            SkuDetails2 skuDetails2 = (SkuDetails2) other;
            // Intrinsics.areEqual is null-safe, so two instances with the same fields null are
            // equal. Every field must match, and the chain stops at the first mismatch.
            return Intrinsics.areEqual(this.title, skuDetails2.title) && Intrinsics.areEqual(this.description, skuDetails2.description) && Intrinsics.areEqual(this.freeTrailPeriod, skuDetails2.freeTrailPeriod) && Intrinsics.areEqual(this.introductoryPrice, skuDetails2.introductoryPrice) && Intrinsics.areEqual(this.introductoryPriceAmount, skuDetails2.introductoryPriceAmount) && Intrinsics.areEqual(this.introductoryPriceCycles, skuDetails2.introductoryPriceCycles) && Intrinsics.areEqual(this.introductoryPricePeriod, skuDetails2.introductoryPricePeriod) && Intrinsics.areEqual(this.originalPrice, skuDetails2.originalPrice) && Intrinsics.areEqual(this.originalPriceAmount, skuDetails2.originalPriceAmount) && Intrinsics.areEqual(this.price, skuDetails2.price) && Intrinsics.areEqual(this.priceAmount, skuDetails2.priceAmount) && Intrinsics.areEqual(this.priceCurrencyCode, skuDetails2.priceCurrencyCode) && Intrinsics.areEqual(this.subscriptionPeriod, skuDetails2.subscriptionPeriod);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String title = this.title;
        // title enters first, so after twelve more multiplications it carries a weight of 31^12,
        // wrapping on int overflow. A null field adds 0, so an instance with every field null
        // hashes to 0.
        int result = (title != null ? title.hashCode() : 0) * 31;
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        String freeTrailPeriod = this.freeTrailPeriod;
        result = (result + (freeTrailPeriod != null ? freeTrailPeriod.hashCode() : 0)) * 31;
        String introductoryPrice = this.introductoryPrice;
        result = (result + (introductoryPrice != null ? introductoryPrice.hashCode() : 0)) * 31;
        Double introductoryPriceAmount = this.introductoryPriceAmount;
        // Double.hashCode folds the value's 64-bit pattern into an int, which keeps it consistent
        // with the Double.equals test above.
        result = (result + (introductoryPriceAmount != null ? introductoryPriceAmount.hashCode() : 0)) * 31;
        Integer introductoryPriceCycles = this.introductoryPriceCycles;
        // Integer.hashCode is the value itself, so 3 cycles adds 3 here before the multiply by 31.
        result = (result + (introductoryPriceCycles != null ? introductoryPriceCycles.hashCode() : 0)) * 31;
        String introductoryPricePeriod = this.introductoryPricePeriod;
        result = (result + (introductoryPricePeriod != null ? introductoryPricePeriod.hashCode() : 0)) * 31;
        String originalPrice = this.originalPrice;
        result = (result + (originalPrice != null ? originalPrice.hashCode() : 0)) * 31;
        Double originalPriceAmount = this.originalPriceAmount;
        result = (result + (originalPriceAmount != null ? originalPriceAmount.hashCode() : 0)) * 31;
        String price = this.price;
        result = (result + (price != null ? price.hashCode() : 0)) * 31;
        Double priceAmount = this.priceAmount;
        result = (result + (priceAmount != null ? priceAmount.hashCode() : 0)) * 31;
        String priceCurrencyCode = this.priceCurrencyCode;
        result = (result + (priceCurrencyCode != null ? priceCurrencyCode.hashCode() : 0)) * 31;
        String subscriptionPeriod = this.subscriptionPeriod;
        // subscriptionPeriod is the last field and is added without a final multiply, so it has
        // weight 1.
        return result + (subscriptionPeriod != null ? subscriptionPeriod.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text starts with the label SkuDetails. A null field appears as the word null,
        // because string concatenation renders null that way.
        return "SkuDetails(title=" + this.title + ", description=" + this.description + ", freeTrailPeriod=" + this.freeTrailPeriod + ", introductoryPrice=" + this.introductoryPrice + ", introductoryPriceAmount=" + this.introductoryPriceAmount + ", introductoryPriceCycles=" + this.introductoryPriceCycles + ", introductoryPricePeriod=" + this.introductoryPricePeriod + ", originalPrice=" + this.originalPrice + ", originalPriceAmount=" + this.originalPriceAmount + ", price=" + this.price + ", priceAmount=" + this.priceAmount + ", priceCurrencyCode=" + this.priceCurrencyCode + ", subscriptionPeriod=" + this.subscriptionPeriod + ")";
    }
}
