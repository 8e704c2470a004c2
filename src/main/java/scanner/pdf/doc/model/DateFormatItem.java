package scanner.pdf.doc.model;

/**
 * One row of the date-pattern list: pattern holds the SimpleDateFormat pattern, selected marks
 * the selected row and dividerHidden hides the row's divider.
 */
public final class DateFormatItem {

    private String pattern;

    private boolean selected;

    private boolean dividerHidden;

    public final String getPattern() {
        return pattern;
    }

    public final void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isDividerHidden() {
        return dividerHidden;
    }

    public final void setDividerHidden(boolean dividerHidden) {
        this.dividerHidden = dividerHidden;
    }
}
