package scanner.pdf.doc.ui.main.premium;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.SkuDetails;

import scanner.pdf.doc.common.billing.GoogleBillingManager;
import scanner.pdf.doc.presenter.BasePresenter;

/**
 * Loads the premium offer through Google Play Billing and starts its purchase. Premium is stored
 * in the preferences only as Play reports it (a paid premium subscription); nothing else turns it
 * on.
 */
public final class PremiumPresenter extends BasePresenter<PremiumView> {

    private final Context context;
    private GoogleBillingManager billingManager;

    public PremiumPresenter(Context context) {
        this.context = context;
    }

    /**
     * Connects to Play; the view then gets the offer or hears that it is unavailable.
     */
    public final void loadOffer() {
        if (billingManager == null) {
            billingManager = new GoogleBillingManager(context);
            billingManager.setBillingListener(new OfferListener());
        }
        billingManager.onResume();
    }

    public final void subscribe(Activity activity) {
        if (billingManager == null || !billingManager.launchPurchase(activity)) {
            getView().showPurchaseUnavailable();
        }
    }

    public final void release() {
        if (billingManager != null) {
            billingManager.setBillingListener(null);
            billingManager.endConnection();
            billingManager = null;
        }
    }

    private final class OfferListener implements GoogleBillingManager.BillingListener {

        @Override
        public void onOfferLoaded(SkuDetails offer) {
            getView().showOffer(offer.getPrice());
        }

        @Override
        public void onPremiumChanged(boolean premium) {
            getPreferenceHelper().setReady(premium);
            if (premium) {
                getView().onPremiumActivated();
            }
        }

        @Override
        public void onBillingUnavailable(int responseCode) {
            getView().showOfferUnavailable();
        }
    }
}
