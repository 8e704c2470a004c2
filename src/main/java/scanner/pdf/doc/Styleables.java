package scanner.pdf.doc;

/**
 * Attribute arrays read by custom views. TextStyleView reads android:orientation at index 0.
 */
public final class Styleables {
    static public final int[] textStyleView = AttrIds.orientationAttrsAlt;
}
