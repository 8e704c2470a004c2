/*
 * Pairs an icon drawable id with a style id for one button in the style list; either value may be
 * null, and the no-argument constructor leaves both null.
 */
package scanner.pdf.doc.ui.custom.textstyle;

import org.jetbrains.annotations.Nullable;

public final class StyleItem {
    @Nullable
    private Integer icon;
    @Nullable
    private Integer style;

    @Nullable
    public final Integer getIcon() {
        return this.icon;
    }

    @Nullable
    public final Integer getStyle() {
        return this.style;
    }

    public StyleItem(@Nullable Integer icon, @Nullable Integer style) {
        this.icon = icon;
        this.style = style;
    }

    public StyleItem() {
        this(null, null);
    }
}
