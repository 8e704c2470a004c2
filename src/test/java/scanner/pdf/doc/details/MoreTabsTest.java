/*
 * Opens a seeded two-page "jpg" scan on its more tabs and works through each tab with Fixture's
 * helpers. The drawing dialog and a gallery picture become items over the page; a camera shot is
 * appended to the stored scan; crop is started with the page in view and collage with every page.
 * Screens started for a result never run: their answers are handed back with the request code and
 * extra the details screen expects. The second test checks that a ten-page scan gets a toast
 * instead of a collage screen. The qualifiers give a fixed screen size so lists and tabs are laid
 * out with real widths.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.details.Fixture.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.main.camera.CameraActivity;
import scanner.pdf.doc.ui.main.gallery.GalleryActivity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.collage.CollageActivity;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity;

/** The more tabs: drawing, gallery image, page by camera, crop of the current page, collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreTabsTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty database and mounted storage, so seeded scans never carry
        // over between tests.
        Fixture.reset();
    }

    /**
     * One stroke in the view's own coordinates: down at (10, 10), a move, and up at (120, 90)
     * within 20 ms.
     */
    private static void stroke(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 120, 90, 0));
    }

    @Test
    public void moreTabsAddDrawingImageAndPageAndOpenCropAndCollage() throws Exception {
        ScanEntity scan = Fixture.seedScan("Notes", 2);
        DetailsPhotoActivity details = openMoreTabs(scan);
        // Both metered tabs start with three free uses shown.
        assertEquals(List.of("3", "3"), List.of(badge(details, PAGE), badge(details, COLLAGE)));

        tab(details, DRAW).performClick();
        Fixture.idle();
        Dialog draw = ShadowDialog.getLatestDialog();
        stroke(draw.findViewById(R.id.main_drawing_view));
        draw.findViewById(R.id.image_save).performClick();
        Fixture.idle();
        File picture = Fixture.jpeg(Fixture.page(80, 80, 90), "picture.jpg");
        // The gallery is expected under request code 14, and its answer is the picture's path as a
        // one-element array under "bundle_images".
        handBack(details, tapFor(details, IMAGE, GalleryActivity.class, 14), "bundle_images", new String[]{picture.getPath()});
        // Items are added after work posted back to the main looper, so the test waits for both
        // before reading their labels in order.
        Fixture.waitUntil(() -> overlays(details).size() == 2);
        assertEquals(List.of("Drawing", "Image"), overlays(details));
        details.findViewById(R.id.image_close_edit).performClick();

        IntentForResult camera = tapFor(details, PAGE, CameraActivity.class, 24);
        // The camera is asked for a single image.
        assertEquals(1, camera.intent.getIntExtra("bundle_max_images", 0));
        File shot = Fixture.jpeg(Fixture.page(100, 100, 250), "shot.jpg");
        handBack(details, camera, "bundle_images", new String[]{shot.getPath()});
        // Two seeded pages plus the shot make three stored paths; the byte comparison shows the
        // third page holds the shot's file content unchanged.
        Fixture.waitUntil(() -> Fixture.stored(scan.getScanId()).getImagePaths().size() == 3);
        List<String> pages = Fixture.stored(scan.getScanId()).getImagePaths();
        assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(new File(pages.get(2)).toPath()));
        // "1/3": the first page is still in view, now out of three.
        Fixture.waitUntil(() -> "1/3".equals(((TextView) details.findViewById(R.id.text_images_count)).getText().toString()));
        // Adding a page used one free use: three becomes two.
        assertEquals("2", badge(details, PAGE));

        RecyclerView list = details.findViewById(R.id.recycle_photos);
        // Scrolling one full list width brings the second page into view, which is the page crop
        // must receive.
        list.scrollBy(list.getWidth(), 0);
        Fixture.idle();
        IntentForResult crop = tapFor(details, CROP, CropPhotoActivity.class, 19);
        assertArrayEquals(new String[]{pages.get(1)}, crop.intent.getStringArrayExtra("bundle_images"));
        // The default of true means a missing extra would also fail, so the screen must send false
        // itself.
        assertFalse(crop.intent.getBooleanExtra("bundle_show_styles", true));

        IntentForResult collage = tapFor(details, COLLAGE, CollageActivity.class, 26);
        // Collage gets all three paths in stored order.
        assertArrayEquals(pages.toArray(new String[0]), collage.intent.getStringArrayExtra("bundle_images"));

        // Tapping the more toggle again swaps the row back to the edit tabs, whose first is
        // Retake.
        details.findViewById(R.id.tab_more).performClick();
        assertEquals("Retake", ((TextView) tab(details, 0).findViewById(R.id.nav_title)).getText().toString());
    }

    @Test
    public void collageOfMoreThanNinePagesIsRefusedWithAToast() throws Exception {
        // Ten pages is one past the nine a collage takes.
        DetailsPhotoActivity details = openMoreTabs(Fixture.seedScan("Album", 10));
        tab(details, COLLAGE).performClick();
        assertEquals(details.getString(R.string.max_collage), ShadowToast.getTextOfLatestToast());
        // Nothing was started at all, not just no collage screen.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
