/*
 * Wraps one search string, rejecting null at construction; the field is read only through its
 * getter.
 */
package scanner.pdf.doc.common;

import kotlin.jvm.internal.Intrinsics;

public final class SearchQuery {
    private String search;

    public SearchQuery(String search) {
        Intrinsics.checkNotNullParameter(search, "search");
        this.search = search;
    }

    public final String getSearch() {
        return this.search;
    }
}
