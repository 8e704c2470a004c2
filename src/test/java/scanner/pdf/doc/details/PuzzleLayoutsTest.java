/*
 * Checks the collage layout catalogue for one to nine photos. Each layout returned is laid out in
 * a 300 by 300 square and must have one area per photo, whose sizes add up to the whole square
 * within one unit. Asking for zero or ten photos must give an empty list, matching the nine-page
 * limit the collage tab enforces.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scanner.pdf.doc.ui.main.scans.details.collage.layouts.PuzzleLayouts;

/** The collage screen's layout catalogue. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleLayoutsTest {

    @Test
    public void everyLayoutForOneToNinePhotosHasACellPerPhotoTilingTheCollage() {
        for (int photos = 1; photos <= 9; photos++) {
            List<PuzzleLayout> layouts = PuzzleLayouts.createLayouts(photos);
            assertFalse(layouts.isEmpty());
            for (PuzzleLayout layout : layouts) {
                // Outer bounds are set before layout() so the areas are computed for a known 300
                // by 300 square.
                layout.setOuterBounds(new RectF(0, 0, 300, 300));
                layout.layout();
                assertEquals(layout.getClass().getSimpleName(), photos, layout.getAreaCount());
                float covered = 0;
                for (int i = 0; i < photos; i++) {
                    covered += layout.getArea(i).width() * layout.getArea(i).height();
                }
                // The areas must sum to 90000 within 1, so together they cover the square with
                // neither gap nor overlap in total size.
                assertEquals(300f * 300f, covered, 1f);
            }
        }
        // Counts outside one to nine get no layouts at all.
        assertTrue(PuzzleLayouts.createLayouts(0).isEmpty());
        assertTrue(PuzzleLayouts.createLayouts(10).isEmpty());
    }
}
