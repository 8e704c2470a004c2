package scanner.pdf.doc.ui.main.premium;

import scanner.pdf.doc.ui.base.view.BaseDialogView;

/**
 * Interface of {@link PremiumActivity}
 */
public interface PremiumView extends BaseDialogView {

    /**
     * The subscription's price as Play sells it.
     */
    void showOffer(String price);

    /**
     * Play cannot sell the subscription now (no connection, no offer).
     */
    void showOfferUnavailable();

    /**
     * Subscribe was tapped but there is nothing to buy.
     */
    void showPurchaseUnavailable();

    /**
     * Play reports the premium subscription as paid.
     */
    void onPremiumActivated();
}
