package scanner.pdf.doc.common;

import kotlin.y.d.k_2;

/**
 * Wraps one search string. There is no setter, so the value never changes after construction.
 */
public final class SearchText {
    private String search;

    public SearchText(String search) {
        k_2.e(search, "search");
        this.search = search;
    }

    public final String getSearch() {
        return this.search;
    }
}
