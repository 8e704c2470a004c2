/*
 * Builds the list of collage layouts that a caller can choose from for a given photo count.
 * createLayouts maps the count to one CollageLayout subclass and makes one instance per variant
 * index, starting at 0. Each instance is configured only by that index, so the list's order is the
 * order of the variants. For SixPhotoLayout, TwoPhotoLayout and ThreePhotoLayout, the loop bounds
 * match what their getVariantCount returns (12, 6 and 6).
 */
package scanner.pdf.doc.ui.main.scans.details.collage.layouts;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayouts {
    /**
     * Takes the number of photos, 1 to 9, and returns a new mutable list; any other value matches
     * no case and gives an empty list.
     */
    public static List<PuzzleLayout> createLayouts(int puzzleType) {
        List<PuzzleLayout> puzzleLayoutList = new ArrayList<>();
        // Each case loops i from 0 to its bound minus one, so case 6 builds SixPhotoLayout(0) up
        // to SixPhotoLayout(11).
        switch (puzzleType) {
            case 1:
                for (int i = 0; i < 6; i++) {
                    puzzleLayoutList.add(new OnePhotoLayout(i));
                }
                break;
            case 2:
                for (int i = 0; i < 6; i++) {
                    puzzleLayoutList.add(new TwoPhotoLayout(i));
                }
                break;
            case 3:
                for (int i = 0; i < 6; i++) {
                    puzzleLayoutList.add(new ThreePhotoLayout(i));
                }
                break;
            case 4:
                for (int i = 0; i < 8; i++) {
                    puzzleLayoutList.add(new FourPhotoLayout(i));
                }
                break;
            case 5:
                for (int i = 0; i < 17; i++) {
                    puzzleLayoutList.add(new FivePhotoLayout(i));
                }
                break;
            case 6:
                for (int i = 0; i < 12; i++) {
                    puzzleLayoutList.add(new SixPhotoLayout(i));
                }
                break;
            case 7:
                for (int i = 0; i < 9; i++) {
                    puzzleLayoutList.add(new SevenPhotoLayout(i));
                }
                break;
            case 8:
                for (int i = 0; i < 11; i++) {
                    puzzleLayoutList.add(new EightPhotoLayout(i));
                }
                break;
            case 9:
                for (int i = 0; i < 8; i++) {
                    puzzleLayoutList.add(new NinePhotoLayout(i));
                }
                break;
        }
        // Every call returns a fresh list, so a caller may change it without affecting other
        // callers.
        return puzzleLayoutList;
    }

}
