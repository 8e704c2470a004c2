package scanner.pdf.doc.imaging.filter;

/**
 * Selectable filter modes; each constant's ordinal follows this declaration order.
 */
public enum FilterMode {
    ORIGINAL,
    MAGIC,
    NO_SHADOW,
    BW,
    BW1,
    BW2,
    BW3,
    BW4,
    BW5,
    GRAY,
    LIGHTEN;
}
