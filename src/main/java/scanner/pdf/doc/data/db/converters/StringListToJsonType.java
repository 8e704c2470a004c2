package scanner.pdf.doc.data.db.converters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic list type used when serializing to JSON.
public final class StringListToJsonType extends TypeToken<List<? extends String>> {

    /**
     * Package-private, so instances come only from code in this package.
     */
    StringListToJsonType() {
    }

}
