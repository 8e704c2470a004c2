/*
 * Value record describing one product: its sku, iconUrl, originalJson and type strings, its
 * SkuDetails2 details, and a consumable flag that defaults to false. Equality and hashing cover
 * all six fields. Two records for the same sku therefore differ if any detail differs, down to a
 * single price field. PurchaseInfo embeds this record, so its equality depends on this one.
 */
package scanner.pdf.doc.billing;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SkuInfo {
    /**
     * This is the only field not declared final, and it is compared and hashed like the others.
     */
    private boolean consumable;
    private final String iconUrl;
    private final String originalJson;
    private final String sku;
    private final SkuDetails2 skuDetails;
    private final String type;

    /**
     * All five reference arguments are checked for null. Only consumable has no check.
     */
    public SkuInfo(String sku, String iconUrl, String originalJson, String type, SkuDetails2 skuDetails, boolean consumable) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(iconUrl, "iconUrl");
        Intrinsics.checkNotNullParameter(originalJson, "originalJson");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(skuDetails, "skuDetails");
        this.sku = sku;
        this.iconUrl = iconUrl;
        this.originalJson = originalJson;
        this.type = type;
        this.skuDetails = skuDetails;
        this.consumable = consumable;
    }

    // Default-argument constructor: bit 32 of the mask means "consumable" was not given and defaults to false.
    public SkuInfo(String sku, String iconUrl, String originalJson, String type, SkuDetails2 skuDetails, boolean consumable, int mask, DefaultConstructorMarker marker) {
        // With mask 32, the consumable argument is ignored, so passing true with mask 32 still
        // yields false. With mask 0, the given value is kept.
        this(sku, iconUrl, originalJson, type, skuDetails, (mask & 32) != 0 ? false : consumable);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof SkuInfo) {
            SkuInfo skuInfo = (SkuInfo) other;
            // areEqual is null-safe, but the constructor already rules out null for every
            // reference field. skuDetails is compared field by field through SkuDetails2.equals.
            return Intrinsics.areEqual(this.sku, skuInfo.sku) && Intrinsics.areEqual(this.iconUrl, skuInfo.iconUrl) && Intrinsics.areEqual(this.originalJson, skuInfo.originalJson) && Intrinsics.areEqual(this.type, skuInfo.type) && Intrinsics.areEqual(this.skuDetails, skuInfo.skuDetails) && this.consumable == skuInfo.consumable;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String sku = this.sku;
        // sku ends up weighted by 31^5. consumable adds 1 or 0 last, so two records that differ
        // only in that flag have hashes exactly one apart.
        int result = (sku != null ? sku.hashCode() : 0) * 31;
        String iconUrl = this.iconUrl;
        result = (result + (iconUrl != null ? iconUrl.hashCode() : 0)) * 31;
        String originalJson = this.originalJson;
        result = (result + (originalJson != null ? originalJson.hashCode() : 0)) * 31;
        String type = this.type;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        SkuDetails2 skuDetails = this.skuDetails;
        result = (result + (skuDetails != null ? skuDetails.hashCode() : 0)) * 31;
        return result + (this.consumable ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SkuInfo(sku=" + this.sku + ", iconUrl=" + this.iconUrl + ", originalJson=" + this.originalJson + ", type=" + this.type + ", skuDetails=" + this.skuDetails + ", isConsumable=" + this.consumable + ")";
    }
}
