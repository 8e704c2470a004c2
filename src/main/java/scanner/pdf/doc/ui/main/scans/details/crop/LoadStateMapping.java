package scanner.pdf.doc.ui.main.scans.details.crop;

import scanner.pdf.doc.imaging.LoadStatus;

/**
 * Maps load states to the case numbers used when switching over them.
 */
public final class LoadStateMapping {
  /**
   * Indexed by ordinal. States not set below stay 0, which matches no case, so a switch over them
   * takes its default.
   */
  public static final int[] $SwitchMap$scanner$pdf$doc$imaging$filter$LoadState = new int[LoadStatus.values().length];

  static {
    $SwitchMap$scanner$pdf$doc$imaging$filter$LoadState[LoadStatus.LOADED.ordinal()] = 1;
    $SwitchMap$scanner$pdf$doc$imaging$filter$LoadState[LoadStatus.ERROR.ordinal()] = 2;
  }
}
