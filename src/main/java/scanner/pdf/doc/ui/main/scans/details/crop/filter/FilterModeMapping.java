/*
 * Builds a table from each filter mode's ordinal to a case number from 1 to 11, so a switch over
 * these numbers stands in for a switch over the modes.
 */
package scanner.pdf.doc.ui.main.scans.details.crop.filter;

import scanner.pdf.doc.imaging.filter.FilterMode;

/**
 * Maps filter modes to the case numbers used when switching over them.
 */
public final class FilterModeMapping {
  /**
   * Indexed by ordinal; any mode not set below keeps 0, which matches no case, so a switch over it
   * takes its default.
   */
  public static final int[] FILTER_MODE_CASES = new int[FilterMode.values().length];

  static {
    FILTER_MODE_CASES[FilterMode.ORIGINAL.ordinal()] = 1;
    FILTER_MODE_CASES[FilterMode.MAGIC.ordinal()] = 2;
    FILTER_MODE_CASES[FilterMode.GRAY.ordinal()] = 3;
    FILTER_MODE_CASES[FilterMode.NO_SHADOW.ordinal()] = 4;
    FILTER_MODE_CASES[FilterMode.LIGHTEN.ordinal()] = 5;
    FILTER_MODE_CASES[FilterMode.BW.ordinal()] = 6;
    FILTER_MODE_CASES[FilterMode.BW1.ordinal()] = 7;
    FILTER_MODE_CASES[FilterMode.BW2.ordinal()] = 8;
    FILTER_MODE_CASES[FilterMode.BW3.ordinal()] = 9;
    FILTER_MODE_CASES[FilterMode.BW4.ordinal()] = 10;
    FILTER_MODE_CASES[FilterMode.BW5.ordinal()] = 11;
  }
}
