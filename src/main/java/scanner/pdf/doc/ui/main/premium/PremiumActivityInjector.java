/*
 * Static setters that write the activity's public fields directly. Each call replaces what was set
 * before.
 */
package scanner.pdf.doc.ui.main.premium;

import scanner.pdf.doc.ui.main.premium.adapter.PrivilegeAdapter;
import scanner.pdf.doc.ui.main.premium.adapter.ReviewAdapter;

/**
 * This class injects dependencies to {@link PremiumActivity}
 */
public final class PremiumActivityInjector {

    /**
     * initScreen reads the presenter without a null check.
     */
    public static void injectPresenter(PremiumActivity activity, PremiumPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectReviewsAdapter(PremiumActivity activity, ReviewAdapter reviewsAdapter) {
        activity.reviewsAdapter = reviewsAdapter;
    }

    public static void injectPrivilegeAdapter(PremiumActivity activity, PrivilegeAdapter privilegeAdapter) {
        activity.privilegeAdapter = privilegeAdapter;
    }
}
