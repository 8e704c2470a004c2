/*
 * Value record for one purchase that pairs the purchase's own fields with the product it belongs
 * to, held as a SkuInfo. All fields are final and set once in the constructor. Equality, hashing
 * and the text form each cover all thirteen fields in the same order, so two records match only
 * when every field matches, including originalJson and signature. Only sku has a getter; every
 * other field is read only through equals, hashCode and toString.
 */
package scanner.pdf.doc.billing;

import com.android.billingclient.api.AccountIdentifiers;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseInfo {
    private final AccountIdentifiers accountIdentifiers;
    private final boolean acknowledged;
    private final boolean autoRenewing;
    private final String developerPayload;
    private final String orderId;
    private final String originalJson;
    private final String packageName;
    private final int purchaseState;
    private final long purchaseTime;
    private final String purchaseToken;
    private final String signature;
    private final String sku;
    private final SkuInfo skuInfo;

    /**
     * Every reference parameter except accountIdentifiers is checked for null. The null branches in
     * hashCode therefore matter mainly for accountIdentifiers.
     */
    public PurchaseInfo(SkuInfo skuInfo, int purchaseState, String developerPayload, boolean isAcknowledged, boolean isAutoRenewing, String orderId, String originalJson, String packageName, long purchaseTime, String purchaseToken, String signature, String sku, AccountIdentifiers accountIdentifiers) {
        // The checks run before any field is assigned, so a null argument throws before the object
        // exists.
        Intrinsics.checkNotNullParameter(skuInfo, "skuInfo");
        Intrinsics.checkNotNullParameter(developerPayload, "developerPayload");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(originalJson, "originalJson");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(sku, "sku");
        this.skuInfo = skuInfo;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
        this.acknowledged = isAcknowledged;
        this.autoRenewing = isAutoRenewing;
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.sku = sku;
        this.accountIdentifiers = accountIdentifiers;
    }

    /**
     * This is the only accessor, and it never returns null because the constructor checks sku.
     */
    public final String getSku() {
        return this.sku;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null and for other types, so equals(null) returns false.
        if (other instanceof PurchaseInfo) {
            PurchaseInfo purchaseInfo = (PurchaseInfo) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
            // accountIdentifiers matches only another null. skuInfo is compared through
            // SkuInfo.equals, and the && chain stops at the first mismatch.
            return Intrinsics.areEqual(this.skuInfo, purchaseInfo.skuInfo) && this.purchaseState == purchaseInfo.purchaseState && Intrinsics.areEqual(this.developerPayload, purchaseInfo.developerPayload) && this.acknowledged == purchaseInfo.acknowledged && this.autoRenewing == purchaseInfo.autoRenewing && Intrinsics.areEqual(this.orderId, purchaseInfo.orderId) && Intrinsics.areEqual(this.originalJson, purchaseInfo.originalJson) && Intrinsics.areEqual(this.packageName, purchaseInfo.packageName) && this.purchaseTime == purchaseInfo.purchaseTime && Intrinsics.areEqual(this.purchaseToken, purchaseInfo.purchaseToken) && Intrinsics.areEqual(this.signature, purchaseInfo.signature) && Intrinsics.areEqual(this.sku, purchaseInfo.sku) && Intrinsics.areEqual(this.accountIdentifiers, purchaseInfo.accountIdentifiers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        SkuInfo skuInfo = this.skuInfo;
        // Each field is folded in as result = (result + fieldHash) * 31, so skuInfo ends up
        // weighted by 31^12 and accountIdentifiers by 1, and int overflow simply wraps.
        // Integer.hashCode returns the value itself, so a purchaseState of 1 adds exactly 1 before
        // the next multiply.
        int result = (((skuInfo != null ? skuInfo.hashCode() : 0) * 31) + Integer.hashCode(this.purchaseState)) * 31;
        String developerPayload = this.developerPayload;
        result = (result + (developerPayload != null ? developerPayload.hashCode() : 0)) * 31;
        // Each boolean adds 1 for true and 0 for false, which agrees with the == test on both
        // flags in equals.
        result = (result + (this.acknowledged ? 1 : 0)) * 31;
        result = (result + (this.autoRenewing ? 1 : 0)) * 31;
        String orderId = this.orderId;
        result = (result + (orderId != null ? orderId.hashCode() : 0)) * 31;
        String originalJson = this.originalJson;
        result = (result + (originalJson != null ? originalJson.hashCode() : 0)) * 31;
        String packageName = this.packageName;
        // Long.hashCode(t) is (int)(t ^ (t >>> 32)). For a non-negative purchaseTime below 2^31,
        // such as 1000, the high half is zero, so it adds just 1000.
        result = (((result + (packageName != null ? packageName.hashCode() : 0)) * 31) + Long.hashCode(this.purchaseTime)) * 31;
        String purchaseToken = this.purchaseToken;
        result = (result + (purchaseToken != null ? purchaseToken.hashCode() : 0)) * 31;
        String signature = this.signature;
        result = (result + (signature != null ? signature.hashCode() : 0)) * 31;
        String sku = this.sku;
        result = (result + (sku != null ? sku.hashCode() : 0)) * 31;
        AccountIdentifiers accountIdentifiers = this.accountIdentifiers;
        // accountIdentifiers is the last field and is added without a final multiply; a null adds
        // 0.
        return result + (accountIdentifiers != null ? accountIdentifiers.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text labels the two flags isAcknowledged and isAutoRenewing. It prints every field
        // in full, including purchaseToken, signature and the nested SkuInfo text.
        return "PurchaseInfo(skuInfo=" + this.skuInfo + ", purchaseState=" + this.purchaseState + ", developerPayload=" + this.developerPayload + ", isAcknowledged=" + this.acknowledged + ", isAutoRenewing=" + this.autoRenewing + ", orderId=" + this.orderId + ", originalJson=" + this.originalJson + ", packageName=" + this.packageName + ", purchaseTime=" + this.purchaseTime + ", purchaseToken=" + this.purchaseToken + ", signature=" + this.signature + ", sku=" + this.sku + ", accountIdentifiers=" + this.accountIdentifiers + ")";
    }
}
