package scanner.pdf.doc.data.db.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic list type used when parsing JSON.
public final class JsonToStringListType extends TypeToken<List<? extends String>> {

    /**
     * Subclassing fixes the type argument, so Gson sees List<? extends String> at runtime.
     */
    JsonToStringListType() {
    }
}
