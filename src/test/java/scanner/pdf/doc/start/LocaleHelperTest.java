/*
 * Checks that LocaleHelper's stored language wins over the one passed in: with nothing chosen,
 * wrapping the app with "en" gives English strings, while after applyLanguage stores "ru" the same
 * "en" call gives Russian.
 */
package scanner.pdf.doc.start;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scanner.pdf.doc.R;
import scanner.pdf.doc.util.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        // Restores the default locale read at construction, in case the language switch changed
        // it, so that later tests are unaffected.
        Locale.setDefault(locale);
    }

    /** The app's start (MainApplication) passes the device language; a chosen one wins over it. */
    @Test
    public void theChosenLanguageIsStoredAndWinsOverTheDeviceLanguageAtTheNextStart() {
        Context app = AppRun.app();
        assertEquals("About the app", LocaleHelper.INSTANCE.wrapWithLanguage(app, "en").getString(R.string.about_app));

        LocaleHelper.INSTANCE.applyLanguage(app, "ru");
        assertEquals("ru", LocaleHelper.INSTANCE.getCurrentLanguage(app));
        assertEquals("О приложении", LocaleHelper.INSTANCE.wrapWithLanguage(app, "en").getString(R.string.about_app));
    }
}
