/*
 * Stores the app's chosen language in default shared preferences under "app_lang" and builds
 * contexts whose resources use it. Reads fall back to a supplied language when nothing is stored,
 * and applyLanguage stores whatever it applies, so the first wrap persists that fallback. On API
 * 24 and later a new configuration context is returned. On earlier versions the given context's
 * resources are updated in place and that same context is returned. Both paths also set the JVM
 * default Locale, so a later getCurrentLanguage falls back to the applied language.
 */
package scanner.pdf.doc.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public final class LocaleHelper {

    public static final LocaleHelper INSTANCE = new LocaleHelper();

    private LocaleHelper() {
    }

    public final String getCurrentLanguage(Context context) {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        return getStoredLanguage(context, lang);
    }

    public final Context wrapWithCurrentLanguage(Context context) {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();

        return applyLanguage(context, getStoredLanguage(context, lang));

    }

    /**
     * defaultLanguage only matters when nothing is stored: with "de" stored, calling this with
     * "fr" applies "de".
     */
    public final Context wrapWithLanguage(Context context, String defaultLanguage) {
        return applyLanguage(context, getStoredLanguage(context, defaultLanguage));

    }

    public final Context applyLanguage(Context context, String lang) {
        storeLanguage(context, lang);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context, lang);
        }
        else {
            return updateLegacyLocale(context, lang);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private final Context createLocaleContext(Context context, String lang) {
        // Built from a bare language code; for a right-to-left language such as "ar",
        // setLayoutDirection switches the layout direction as well.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }

    private final Context updateLegacyLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        configuration.locale = locale;
        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    private final String getStoredLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("app_lang", defaultLanguage);
    }

    private final void storeLanguage(Context context, String lang) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_lang", lang);
        // apply() writes to disk asynchronously, but the new value is visible to the next
        // getString at once.
        editor.apply();
    }

}
