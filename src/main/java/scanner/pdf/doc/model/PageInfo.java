package scanner.pdf.doc.model;

/**
 * One intro page: a drawable, a title, an optional subtitle and a message. The last flag marks
 * the reviews page; the pager tells that page by its position, so nothing reads it.
 */
public final class PageInfo {

    private final Integer imageRes;
    private final String title;
    private final String subtitle;
    private final String message;
    private final boolean reviews;

    public PageInfo(int imageRes, String title, String subtitle, String message, boolean reviews) {
        this.imageRes = imageRes;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.reviews = reviews;
    }

    /**
     * The page's drawable resource id.
     */
    public final Integer getImageRes() {
        return imageRes;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Null when the page has no subtitle.
     */
    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * The page's message text.
     */
    public final String getMessage() {
        return message;
    }
}
