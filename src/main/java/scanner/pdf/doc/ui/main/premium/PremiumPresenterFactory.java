package scanner.pdf.doc.ui.main.premium;

import android.content.Context;

/**
 * This class provides creation of {@link PremiumPresenter}
 */
public final class PremiumPresenterFactory {

    public static PremiumPresenter newInstance(Context context) {
        return new PremiumPresenter(context);
    }
}
