package scanner.pdf.doc.ui.main.scans.details.crop;

import scanner.pdf.doc.imaging.LoadStatus;

/**
 * Maps load statuses to the case numbers used when switching over them.
 */
public final class LoadStatusMapping {
  /**
   * Indexed by ordinal. Statuses not set below stay 0, which matches no case, so a switch over them
   * takes its default.
   */
  public static final int[] LOAD_STATUS_CASES = new int[LoadStatus.values().length];

  static {
    LOAD_STATUS_CASES[LoadStatus.LOADED.ordinal()] = 1;
    LOAD_STATUS_CASES[LoadStatus.ERROR.ordinal()] = 2;
  }
}
