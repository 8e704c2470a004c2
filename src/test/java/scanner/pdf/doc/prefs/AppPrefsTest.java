/*
 * Checks that AppPrefs keeps its values: every prefs() call builds a new instance over the same
 * application context with the app's Gson. Each read after a write therefore shows what was
 * stored, not what an object held.
 */
package scanner.pdf.doc.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scanner.pdf.doc.di.module.NetworkModule;
import scanner.pdf.doc.model.PremiumFunctions;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AppPrefs prefs() {
        return new AppPrefs(context, new NetworkModule().provideGson());
    }

    @Test
    public void keepsIntroFlagAndVersionCode() {
        assertFalse(prefs().isIntroShown());
        prefs().setIntroShown(true);
        prefs().setVersionCode(72);
        assertTrue(prefs().isIntroShown());
        assertEquals(72, prefs().getVersionCode());
    }

    @Test
    public void premiumIsOffUntilSetAndCountersPersist() {
        // isReady starts false on a fresh app; usage counters saved with PremiumFunctions read
        // back by name, giving 2 for OCR and 0 for a name never recorded.
        assertFalse(prefs().isReady());
        PremiumFunctions functions = prefs().getPremiumFunctions();
        functions.recordUsage("OCR");
        functions.recordUsage("OCR");
        prefs().savePremiumFunctions(functions);
        assertEquals(2, prefs().getPremiumFunctions().getUsage("OCR"));
        assertEquals(0, prefs().getPremiumFunctions().getUsage("Sign"));

        prefs().setReady(true);
        assertTrue(prefs().isReady());
    }
}
