package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import scanner.pdf.doc.imaging.LoadStatus;
import scanner.pdf.doc.imaging.filter.FilterMode;

// Ordinal-to-case tables for the switches over LoadStatus and FilterMode
public final class PhotoFilterSwitchMaps {
    /**
     * Each table maps an enum ordinal to a case number; LoadStatus values other than LOADED and
     * ERROR keep 0, which matches no case.
     */
    public static final int[] LOAD_STATUS_CASES = new int[LoadStatus.values().length];
    public static final int[] FILTER_MODE_CASES;
    /**
     * Numbers the same FilterMode constants in a different order, e.g. GRAY is 10 in the first
     * table and 3 here, so each switch must read its own table.
     */
    public static final int[] FILTER_MODE_LABEL_CASES;

    static {
        LOAD_STATUS_CASES[LoadStatus.LOADED.ordinal()] = 1;
        LOAD_STATUS_CASES[LoadStatus.ERROR.ordinal()] = 2;
        // Sizing from values() at class load keeps every ordinal in range; a FilterMode constant
        // added later stays at 0 in both tables.
        FILTER_MODE_CASES = new int[FilterMode.values().length];
        FilterMode original = FilterMode.ORIGINAL;
        FILTER_MODE_CASES[original.ordinal()] = 1;
        FilterMode magic = FilterMode.MAGIC;
        FILTER_MODE_CASES[magic.ordinal()] = 2;
        FilterMode noShadow = FilterMode.NO_SHADOW;
        FILTER_MODE_CASES[noShadow.ordinal()] = 3;
        FilterMode bw = FilterMode.BW;
        FILTER_MODE_CASES[bw.ordinal()] = 4;
        FilterMode bw1 = FilterMode.BW1;
        FILTER_MODE_CASES[bw1.ordinal()] = 5;
        FilterMode bw2 = FilterMode.BW2;
        FILTER_MODE_CASES[bw2.ordinal()] = 6;
        FilterMode bw3 = FilterMode.BW3;
        FILTER_MODE_CASES[bw3.ordinal()] = 7;
        FilterMode bw4 = FilterMode.BW4;
        FILTER_MODE_CASES[bw4.ordinal()] = 8;
        FilterMode bw5 = FilterMode.BW5;
        FILTER_MODE_CASES[bw5.ordinal()] = 9;
        FilterMode gray = FilterMode.GRAY;
        FILTER_MODE_CASES[gray.ordinal()] = 10;
        FilterMode lighten = FilterMode.LIGHTEN;
        FILTER_MODE_CASES[lighten.ordinal()] = 11;
        // Reuses the locals from the first table, so both tables index by the same constants.
        FILTER_MODE_LABEL_CASES = new int[FilterMode.values().length];
        FILTER_MODE_LABEL_CASES[original.ordinal()] = 1;
        FILTER_MODE_LABEL_CASES[magic.ordinal()] = 2;
        FILTER_MODE_LABEL_CASES[gray.ordinal()] = 3;
        FILTER_MODE_LABEL_CASES[noShadow.ordinal()] = 4;
        FILTER_MODE_LABEL_CASES[lighten.ordinal()] = 5;
        FILTER_MODE_LABEL_CASES[bw.ordinal()] = 6;
        FILTER_MODE_LABEL_CASES[bw1.ordinal()] = 7;
        FILTER_MODE_LABEL_CASES[bw2.ordinal()] = 8;
        FILTER_MODE_LABEL_CASES[bw3.ordinal()] = 9;
        FILTER_MODE_LABEL_CASES[bw4.ordinal()] = 10;
        FILTER_MODE_LABEL_CASES[bw5.ordinal()] = 11;
    }
}
