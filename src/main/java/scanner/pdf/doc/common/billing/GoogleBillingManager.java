package scanner.pdf.doc.common.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * The app's connection to Google Play Billing: loads the premium subscription's offer, starts its
 * purchase and tells whether the user holds it. Premium is reported only for a purchase that Play
 * returns as PURCHASED for the premium subscription. Without Play (no Play Store on the device)
 * the client cannot connect and the listener hears onBillingUnavailable: no offer, no premium.
 */
public final class GoogleBillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Product id of the premium subscription in the Play Console.
     */
    public static final String SKU_PREMIUM = "premium_subscription";

    private static final BillingListener NO_LISTENER = new BillingListener() {
    };

    private final BillingClient billingClient;
    private BillingListener billingListener = NO_LISTENER;
    private SkuDetails premiumOffer;

    public GoogleBillingManager(Context context) {
        this.billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    public final void setBillingListener(BillingListener listener) {
        this.billingListener = listener != null ? listener : NO_LISTENER;
    }

    /**
     * Connects, or, when connected, loads the offer and the user's purchases again. Screens call it
     * when they come to the front.
     */
    public final void onResume() {
        if (billingClient.isReady()) {
            loadOffer();
            loadPurchases();
        } else {
            billingClient.startConnection(this);
        }
    }

    /**
     * Opens Play's purchase sheet for the premium subscription. False when there is nothing to buy
     * (not connected, or the offer is not loaded).
     */
    public final boolean launchPurchase(Activity activity) {
        if (!billingClient.isReady() || premiumOffer == null) {
            return false;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(premiumOffer).build();
        return billingClient.launchBillingFlow(activity, params).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public final void endConnection() {
        billingClient.endConnection();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            loadOffer();
            loadPurchases();
        } else {
            billingListener.onBillingUnavailable(billingResult.getResponseCode());
        }
    }

    /**
     * The next onResume connects again.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            // A pending purchase is not premium yet; Play reports it again once paid.
            if (holdsPremium(purchases)) {
                billingListener.onPremiumChanged(true);
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            billingListener.onPurchaseCancelled();
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            loadPurchases();
        } else {
            billingListener.onBillingUnavailable(code);
        }
    }

    private void loadOffer() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(SKU_PREMIUM))
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                billingListener.onBillingUnavailable(billingResult.getResponseCode());
                return;
            }
            if (skuDetailsList != null) {
                for (SkuDetails details : skuDetailsList) {
                    if (SKU_PREMIUM.equals(details.getSku())) {
                        premiumOffer = details;
                        billingListener.onOfferLoaded(details);
                        return;
                    }
                }
            }
            billingListener.onBillingUnavailable(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
        });
    }

    /**
     * The user's current subscriptions as Play knows them: premium while one of them is the paid
     * premium subscription.
     */
    private void loadPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                billingListener.onPremiumChanged(holdsPremium(purchases));
            }
        });
    }

    /**
     * True when the list holds a paid premium subscription; acknowledges it if that has not been
     * done yet (Play refunds purchases left unacknowledged).
     */
    private boolean holdsPremium(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        boolean premium = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !purchase.getSkus().contains(SKU_PREMIUM)) {
                continue;
            }
            premium = true;
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, billingResult -> {
                });
            }
        }
        return premium;
    }

    /**
     * What the billing connection reports. Every method has an empty default, so a listener
     * overrides only what it needs.
     */
    public interface BillingListener {

        /**
         * The premium subscription's offer (price, period) as Play sells it.
         */
        default void onOfferLoaded(SkuDetails offer) {
        }

        /**
         * Whether the user holds the premium subscription, as Play reports it.
         */
        default void onPremiumChanged(boolean premium) {
        }

        default void onPurchaseCancelled() {
        }

        /**
         * Play cannot be reached or cannot sell the subscription; responseCode is the billing
         * client's BillingResponseCode.
         */
        default void onBillingUnavailable(int responseCode) {
        }
    }
}
