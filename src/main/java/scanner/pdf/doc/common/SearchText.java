/*
 * Same shape as SearchQuery: a null-checked search string exposed through one getter.
 */
package scanner.pdf.doc.common;

import kotlin.jvm.internal.Intrinsics;

public final class SearchText {
    private String search;

    public SearchText(String search) {
        Intrinsics.checkNotNullParameter(search, "search");
        this.search = search;
    }

    public final String getSearch() {
        return this.search;
    }
}
