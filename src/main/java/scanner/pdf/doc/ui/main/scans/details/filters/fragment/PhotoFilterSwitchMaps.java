package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import scanner.pdf.doc.imaging.LoadStatus;
import scanner.pdf.doc.imaging.filter.FilterMode;

// Ordinal-to-case tables for the switches over LoadStatus and FilterType
public final class PhotoFilterSwitchMaps {
    /**
     * Each table maps an enum ordinal to a case number; LoadStatus values other than LOADED and
     * ERROR keep 0, which matches no case.
     */
    public static final int[] $SwitchMap$scanner$pdf$doc$util$photo$LoadStatus = new int[LoadStatus.values().length];
    public static final int[] $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType;
    /**
     * Numbers the same FilterType constants in a different order, e.g. GRAY is 10 in the first
     * table and 3 here, so each switch must read its own table.
     */
    public static final int[] $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$;

    static {
        $SwitchMap$scanner$pdf$doc$util$photo$LoadStatus[LoadStatus.LOADED.ordinal()] = 1;
        $SwitchMap$scanner$pdf$doc$util$photo$LoadStatus[LoadStatus.ERROR.ordinal()] = 2;
        // Sizing from values() at class load keeps every ordinal in range; a FilterType constant
        // added later stays at 0 in both tables.
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType = new int[FilterMode.values().length];
        FilterMode original = FilterMode.ORIGINAL;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[original.ordinal()] = 1;
        FilterMode magic = FilterMode.MAGIC;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[magic.ordinal()] = 2;
        FilterMode noShadow = FilterMode.NO_SHADOW;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[noShadow.ordinal()] = 3;
        FilterMode bw = FilterMode.BW;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[bw.ordinal()] = 4;
        FilterMode bw1 = FilterMode.BW1;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[bw1.ordinal()] = 5;
        FilterMode bw2 = FilterMode.BW2;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[bw2.ordinal()] = 6;
        FilterMode bw3 = FilterMode.BW3;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[bw3.ordinal()] = 7;
        FilterMode bw4 = FilterMode.BW4;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[bw4.ordinal()] = 8;
        FilterMode bw5 = FilterMode.BW5;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[bw5.ordinal()] = 9;
        FilterMode gray = FilterMode.GRAY;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[gray.ordinal()] = 10;
        FilterMode lighten = FilterMode.LIGHTEN;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType[lighten.ordinal()] = 11;
        // Reuses the locals from the first table, so both tables index by the same constants.
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$ = new int[FilterMode.values().length];
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[original.ordinal()] = 1;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[magic.ordinal()] = 2;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[gray.ordinal()] = 3;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[noShadow.ordinal()] = 4;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[lighten.ordinal()] = 5;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[bw.ordinal()] = 6;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[bw1.ordinal()] = 7;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[bw2.ordinal()] = 8;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[bw3.ordinal()] = 9;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[bw4.ordinal()] = 10;
        $SwitchMap$scanner$pdf$doc$util$photo$filter$FilterType$[bw5.ordinal()] = 11;
    }
}
