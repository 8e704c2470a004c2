package scanner.pdf.doc;

/**
 * Holds one-element arrays of framework attribute ids, in the form that styled-attribute lookups
 * take.
 */
public final class AttrIds {
    static public final int[] orientationAttrs  = {android.R.attr.orientation};
    static public final int[] orientationAttrsAlt  = {android.R.attr.orientation};
    static public final int[] maxHeightAttrs  = {android.R.attr.maxHeight};
}
