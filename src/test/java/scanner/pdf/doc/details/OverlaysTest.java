/*
 * Adds a date stamp and a text item over the second page of a seeded two-page scan, then moves,
 * resizes, turns and deletes them with synthetic touches. Apply must write the remaining stamp and
 * the page into the second page's file, leave the first page's bytes alone and keep the scan's
 * path list as it was. The second test adds a page by camera while an item is being edited, which
 * reloads the scan, and checks that Apply still draws on the page that was in view. Started
 * screens are answered with Fixture.handBack, and Fixture.frames draws the window so views that
 * load on first draw are ready before Apply.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static scanner.pdf.doc.details.Fixture.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntPredicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.main.camera.CameraActivity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.more.date.DateActivity;

/** Items over the page dragged, resized, rotated, deleted; Apply writes them into that page only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OverlaysTest {

    @Before
    public void setUp() throws Exception {
        // Fresh database and storage per test, so each seeded scan is the only one.
        Fixture.reset();
    }

    /** A down at (x0, y0) and a move to (x1, y1), in screen coordinates. */
    private static void drag(View view, int x0, int y0, int x1, int y1) {
        // One move straight to the end point, so any handler that follows the finger sees the full
        // offset in a single event; idling afterwards lets posted layout run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        Fixture.idle();
    }

    /**
     * Samples every other row and column, so a count is about a quarter of the matching area; 100
     * samples stand for roughly 400 pixels.
     */
    private static int pixels(Bitmap bitmap, IntPredicate colour) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                count += colour.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void itemsMoveResizeTurnAndGoThenApplyWritesTheCurrentPageOnly() throws Exception {
        ScanEntity scan = Fixture.seedScan("Invoice", 2);
        // Read before any edit, to prove later that Apply never touched the first page.
        byte[] firstPage = Files.readAllBytes(new File(scan.getImagePaths().get(0)).toPath());
        DetailsPhotoActivity details = Fixture.openDetails(scan);
        RecyclerView pages = details.findViewById(R.id.recycle_photos);
        // One list width forward makes the second page, index 1, the current page.
        pages.scrollBy(pages.getWidth(), 0);
        Fixture.idle();

        Bitmap magenta = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        magenta.eraseColor(Color.MAGENTA);
        File stamp = Fixture.jpeg(magenta, "stamp.png");
        // The date screen is expected under request code 15 and answers with one path under
        // "bundle_photo_path"; that image becomes the "Date" item.
        handBack(details, tapFor(details, DATE, DateActivity.class, 15), "bundle_photo_path", stamp.getPath());
        addText(details, "Draft");
        assertEquals(List.of("Date", "Text"), overlays(details));
        ViewGroup container = details.findViewById(R.id.container_edit_photo);
        // Child 0 of the container is skipped by overlays(), so child 1 is the first item added,
        // the date stamp.
        View item = container.getChildAt(1);
        int[] at = new int[2];
        container.getLocationOnScreen(at);

        // A finger move of (60, 40) must end as margins of exactly (60, 40), so the item starts at
        // the container's corner and follows the finger one to one.
        drag(item, at[0] + 125, at[1] + 125, at[0] + 185, at[1] + 165);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.getLayoutParams();
        assertEquals(List.of(60, 40), List.of(params.leftMargin, params.topMargin));

        // A 40-pixel drag to the right on the zoom handle must leave the item 330 wide.
        drag(item.findViewById(R.id.iv_zoom), 400, 400, 440, 400);
        assertEquals(330, item.getWidth());

        // The item's centre on screen: the container's origin, plus the margins, plus half the
        // item's size.
        int pivotX = at[0] + params.leftMargin + item.getWidth() / 2;
        int pivotY = at[1] + params.topMargin + item.getHeight() / 2;
        // The handle goes from 100 pixels right of the centre to 100 pixels below it, a quarter
        // turn, so the rotation must be 90 degrees.
        drag(item.findViewById(R.id.iv_rotate), pivotX + 100, pivotY, pivotX, pivotY + 100);
        assertEquals(90f, item.getRotation(), 0f);

        // The text item is found by its tag; deleting it leaves only the stamp.
        container.findViewWithTag("Text").findViewById(R.id.iv_delete).performClick();
        assertEquals(List.of("Date"), overlays(details));

        Fixture.frames(details); // the screen shows the page and the stamp before Apply
        details.findViewById(R.id.image_apply_edit).performClick();
        // Apply is finished once the edit container is hidden.
        Fixture.waitUntil(() -> container.getVisibility() != View.VISIBLE);
        // the page as shown (its red band) with the stamp over it
        Bitmap saved = Fixture.decode(scan.getImagePaths().get(1));
        // Page 1 was made with shade 80, so its red band is (220, 80, 40); the second check looks
        // for the magenta stamp, and each must cover more than 100 samples.
        assertTrue(pixels(saved, c -> Color.red(c) > 180 && Color.green(c) < 130 && Color.blue(c) < 90) > 100);
        assertTrue(pixels(saved, c -> Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) > 200) > 100);
        // The first page is byte for byte the same, and the stored list equals the seeded one, so
        // Apply overwrites the current page in place rather than adding a page.
        assertArrayEquals(firstPage, Files.readAllBytes(new File(scan.getImagePaths().get(0)).toPath()));
        assertEquals(scan.getImagePaths(), Fixture.stored(scan.getScanId()).getImagePaths());
    }

    @Test
    public void aReloadWhileEditingKeepsTheCurrentPageUnderTheItems() throws Exception {
        ScanEntity scan = Fixture.seedScan("Menu", 2);
        DetailsPhotoActivity details = Fixture.openDetails(scan);
        RecyclerView pages = details.findViewById(R.id.recycle_photos);
        pages.scrollBy(pages.getWidth(), 0);
        Fixture.idle();
        // The text item is on the second page, which is current after the scroll.
        addText(details, "Late");

        // a page added while editing reloads the scan
        details.findViewById(R.id.tab_more).performClick();
        Fixture.idle();
        File shot = Fixture.jpeg(Fixture.page(100, 100, 250), "shot.jpg");
        handBack(details, tapFor(details, PAGE, CameraActivity.class, 24), "bundle_images", new String[]{shot.getPath()});
        // "2/3": the second page stays current after the reload, now out of three.
        Fixture.waitUntil(() -> "2/3".equals(((TextView) details.findViewById(R.id.text_images_count)).getText().toString()));
        Fixture.frames(details);
        details.findViewById(R.id.image_apply_edit).performClick();
        Fixture.waitUntil(() -> details.findViewById(R.id.container_edit_photo).getVisibility() != View.VISIBLE);
        // the second page's red band (green 80), not the first page's (green 40)
        Bitmap saved = Fixture.decode(scan.getImagePaths().get(1));
        int second = pixels(saved, c -> Color.red(c) > 180 && Color.green(c) > 62 && Color.green(c) < 100 && Color.blue(c) < 90);
        int first = pixels(saved, c -> Color.red(c) > 180 && Color.green(c) < 58 && Color.blue(c) < 90);
        // More than 100 samples of the second page's red and under a tenth as many of the first's,
        // so an image drawn from page 0 fails.
        assertTrue(second + " / " + first, second > 100 && first < second / 10);
    }
}
