package scanner.pdf.doc.model;

/**
 * One row of the language list: the display name, the language code handed to LocaleHelper, and
 * whether the row is ticked. The getter names are the ones the language screen reads:
 * isEnabled() gives the name, getTitle() the code, getSubtitle() the tick.
 */
public final class ScanOptions {

    private boolean selected;
    private final String name;
    private final String code;

    public ScanOptions(boolean selected, String name, String code) {
        this.selected = selected;
        this.name = name;
        this.code = code;
    }

    /**
     * The display name, e.g. "English".
     */
    public final String isEnabled() {
        return name;
    }

    /**
     * True when the row is ticked.
     */
    public final boolean getSubtitle() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The language code, e.g. "en".
     */
    public final String getTitle() {
        return code;
    }
}
