/*
 * Turns a list of strings into one JSON array string with Gson and back again, with null mapping
 * to null both ways, so that a whole list can live in a single text column.
 */
package scanner.pdf.doc.data.db.converters;

import com.google.gson.Gson;

import java.util.List;

public final class ScanConverters {

    public final String toJson(List<String> files) {
        if (files == null) {
            return null;
        } else {
            final Gson gson = new Gson();
            return gson.toJson(files, new StringListToJsonType().getType());
        }

    }

    public final List<String> fromJson(String json) {
        if (json == null) {
            return null;
        } else {
            final Gson gson = new Gson();
            return (List) gson.fromJson(json, new JsonToStringListType().getType());
        }

    }
}
