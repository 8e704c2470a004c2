package scanner.pdf.doc.model;

/**
 * One row of the language list: the display name, the language code handed to LocaleHelper, and
 * whether the row is ticked.
 */
public final class LanguageItem {

    private boolean selected;
    private final String name;
    private final String code;

    public LanguageItem(boolean selected, String name, String code) {
        this.selected = selected;
        this.name = name;
        this.code = code;
    }

    /**
     * The display name, e.g. "English".
     */
    public final String getName() {
        return name;
    }

    /**
     * True when the row is ticked.
     */
    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The language code, e.g. "en".
     */
    public final String getCode() {
        return code;
    }
}
