package scanner.pdf.doc.ui.intro;

import android.content.Context;

/**
 * This class provides creation of {@link IntroPresenter}
 */
public final class IntroPresenter_Factory {

    /**
     * Returns a new presenter on every call; nothing is cached.
     */
    public static IntroPresenter newInstance(Context context) {
        return new IntroPresenter(context);
    }
}
