/*
 * Drives the collage flow from a seeded three-page scan to a new scan. The details screen fires
 * the collage request, and its intent starts CollageActivity. A layout is picked from the strip
 * and Done is pressed. The saved image is checked on disk and as a new "jpg" scan row. The same
 * result is then replayed to the details screen, where the source scan's pages must be unchanged.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.details.Fixture.*;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.collage.CollageActivity;
import scanner.pdf.doc.util.FileUtilsKt;

/** A collage of the scan's pages in a chosen layout, saved as a new scan, back on the details screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollageTest {

    @Before
    public void setUp() throws Exception {
        Fixture.reset();
    }

    @Test
    public void aChosenLayoutOfThePagesIsSavedAsANewScan() throws Exception {
        ScanEntity scan = Fixture.seedScan("Trip", 3);
        DetailsPhotoActivity details = openMoreTabs(scan);
        IntentForResult request = tapFor(details, COLLAGE, CollageActivity.class, 26);
        CollageActivity collage = Fixture.start(request.intent);
        Fixture.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // pages decoded

        RecyclerView strip = collage.findViewById(R.id.recycle_layouts);
        // The strip holds six layouts for these three pages. The one at position 2 must replace
        // the layout shown first while still having one area per page.
        assertEquals(6, strip.getAdapter().getItemCount());
        PuzzleView puzzle = collage.findViewById(R.id.puzzle_view);
        PuzzleLayout first = puzzle.getPuzzleLayout();
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotSame(first, puzzle.getPuzzleLayout());
        assertEquals(3, puzzle.getPuzzleLayout().getAreaCount());

        shadowOf(collage).clickMenuItem(R.id.action_done);
        Fixture.waitUntil(collage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());
        // The result carries the saved paths under "bundle_images". Only the first path is read as
        // the collage picture, but all of them are matched against the new scan row below.
        String[] saved = shadowOf(collage).getResultIntent().getStringArrayExtra("bundle_images");
        File image = new File(saved[0]);
        assertEquals(FileUtilsKt.getPdfDirectory(Fixture.app()), image.getParentFile());
        Bitmap picture = Fixture.decode(image.getPath());
        // The picture's width equals the puzzle view's on-screen width, so the collage is rendered
        // at the view's size rather than the pages' own size.
        assertEquals(puzzle.getWidth(), picture.getWidth());
        assertTrue(Fixture.mean(picture) < 600); // the pages, not a blank sheet
        List<ScanEntity> scans = Fixture.allScans();
        // A new scan row must exist with file type "jpg" whose image paths equal the returned
        // array, element by element and in order.
        assertTrue(scans.stream().anyMatch(s -> "jpg".equals(s.getFileType()) && List.of(saved).equals(s.getImagePaths())));

        // Replays the collage's result to the details screen with the request's own intent, as the
        // system would once the collage screen finished.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(collage).getResultIntent());
        Fixture.idle();
        assertEquals("2", badge(details, COLLAGE));
        // The source scan's stored paths are compared with the ones it was seeded with. The
        // collage is recorded as a separate scan, not written into this one.
        assertArrayEquals(scan.getImagePaths().toArray(), Fixture.stored(scan.getScanId()).getImagePaths().toArray());
    }
}
