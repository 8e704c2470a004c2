/*
 * Request body for a translation call. Gson writes the fields under the JSON keys target, source
 * and q.
 */
package scanner.pdf.doc.translate.request;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TranslateRequest {

    @SerializedName("target")
    private String target;

    @SerializedName("source")
    private String source;

    @SerializedName("q")
    private String query;

    public TranslateRequest() {
        // Mask 7 is 1|2|4, so all three fields start as null.
        this(null, null, null, 7, null);
    }

    public TranslateRequest(String target, String source, String query) {
        this.target = target;
        this.source = source;
        this.query = query;
    }

    // Kotlin default-argument constructor: each set bit in mask replaces that argument with null.
    public TranslateRequest(String target, String source, String query, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps target and query and sets source to null.
        this((mask & 1) != 0 ? null : target, (mask & 2) != 0 ? null : source, (mask & 4) != 0 ? null : query);
    }

}
