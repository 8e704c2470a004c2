package scanner.pdf.doc.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import scanner.pdf.doc.model.PremiumFunctions;

/**
 * The app's own settings in one SharedPreferences file; objects are stored as JSON through the
 * injected Gson. Every instance reads and writes the same file, so values set through one are seen
 * by all.
 */
public final class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_INTRO_SHOWN = "intro_shown";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_PREMIUM_FUNCTIONS = "premium_functions";
    private static final String KEY_RATE_PROMPT_SHOWN = "rate_prompt_shown";
    private static final String KEY_LAST_CHECK_TIME = "last_check_time";

    private final SharedPreferences preferences;
    private final Gson gson;

    public AppPrefs(Context context, Gson gson) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    /**
     * False until the intro has been completed once.
     */
    public final boolean isIntroShown() {
        return preferences.getBoolean(KEY_INTRO_SHOWN, false);
    }

    public final void setIntroShown(boolean introShown) {
        preferences.edit().putBoolean(KEY_INTRO_SHOWN, introShown).apply();
    }

    /**
     * Version code stored when the intro was completed; 0 before that.
     */
    public final int getVersionCode() {
        return preferences.getInt(KEY_VERSION_CODE, 0);
    }

    public final void setVersionCode(int versionCode) {
        preferences.edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    /**
     * True when the user has premium. Off until setReady(true) is called after a purchase.
     */
    public final boolean isReady() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public final void setReady(boolean premium) {
        preferences.edit().putBoolean(KEY_PREMIUM, premium).apply();
    }

    /**
     * The stored free-use counters; a new, empty PremiumFunctions when none are stored or the
     * stored JSON cannot be read.
     */
    public final PremiumFunctions getPremiumFunctions() {
        String json = preferences.getString(KEY_PREMIUM_FUNCTIONS, null);
        if (json != null) {
            try {
                PremiumFunctions functions = gson.fromJson(json, PremiumFunctions.class);
                if (functions != null) {
                    return functions;
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new PremiumFunctions();
    }

    /**
     * Replaces the stored counters; a null clears them.
     */
    public final void savePremiumFunctions(PremiumFunctions premiumFunctions) {
        if (premiumFunctions == null) {
            preferences.edit().remove(KEY_PREMIUM_FUNCTIONS).apply();
        } else {
            preferences.edit().putString(KEY_PREMIUM_FUNCTIONS, gson.toJson(premiumFunctions)).apply();
        }
    }

    /**
     * False until the rate prompt has been answered once.
     */
    public final boolean isRatePromptShown() {
        return preferences.getBoolean(KEY_RATE_PROMPT_SHOWN, false);
    }

    public final void setRatePromptShown(boolean shown) {
        preferences.edit().putBoolean(KEY_RATE_PROMPT_SHOWN, shown).apply();
    }

    /**
     * Time in ms of the last rate prompt after an OCR save; 0 if there was none.
     */
    public final long getLastRatePromptTime() {
        return preferences.getLong(KEY_LAST_CHECK_TIME, 0L);
    }

    public final void setLastRatePromptTime(long time) {
        preferences.edit().putLong(KEY_LAST_CHECK_TIME, time).apply();
    }
}
