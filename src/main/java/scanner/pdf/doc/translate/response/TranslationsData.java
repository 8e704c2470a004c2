package scanner.pdf.doc.translate.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of the translations list. It starts as an empty list, which stays when the JSON lacks
 * the key.
 */
public final class TranslationsData {

    @SerializedName("translations")
    private List<Translation> translations = new ArrayList<>();

    public final List<Translation> getTranslations() {
        return translations;
    }
}
