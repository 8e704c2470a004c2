/*
 * Gson model of a translation reply; getData returns null when the reply has no "data" object.
 */
package scanner.pdf.doc.translate.response;

import com.google.gson.annotations.SerializedName;

public final class TranslateResponse {

    @SerializedName("data")
    private TranslationsData data;

    public final TranslationsData getData() {
        return data;
    }
}
