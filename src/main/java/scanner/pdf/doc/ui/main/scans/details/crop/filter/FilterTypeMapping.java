package scanner.pdf.doc.ui.main.scans.details.crop.filter;

import scanner.pdf.doc.imaging.filter.FilterMode;

/**
 * Maps filter modes to the case numbers used when switching over them.
 */
public final class FilterTypeMapping {
  /**
   * One slot per FilterMode ordinal, sized from values() so every constant fits. Case numbers
   * start at 1 so that 0 marks a mode with no entry.
   */
  public static final int[] $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode = new int[FilterMode.values().length];

  static {
    // Ordinals are read when the class loads, so reordering FilterMode keeps this correct. A new
    // constant stays 0 until a line is added here.
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.ORIGINAL.ordinal()] = 1;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.MAGIC.ordinal()] = 2;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.GRAY.ordinal()] = 3;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.NO_SHADOW.ordinal()] = 4;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.LIGHTEN.ordinal()] = 5;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.BW.ordinal()] = 6;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.BW1.ordinal()] = 7;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.BW2.ordinal()] = 8;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.BW3.ordinal()] = 9;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.BW4.ordinal()] = 10;
    $SwitchMap$scanner$pdf$doc$imaging$filter$mode$FilterMode[FilterMode.BW5.ordinal()] = 11;
  }
}
