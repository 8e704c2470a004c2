package scanner.pdf.doc.translate.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one translation result, read from the translatedText key.
 */
public final class Translation {

    @SerializedName("translatedText")
    private String translatedText;

    public final String getTranslatedText() {
        return this.translatedText;
    }
}
