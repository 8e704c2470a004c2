/*
 * Drives the gallery screen over image rows that setUp inserts into the MediaStore table
 * GalleryHost registers. It checks the merged "All" list, the album popup, the selection cap, the
 * round trip through the preview screen and the copies returned in bundle_images. The four files
 * sit under files/DCIM, with one image listed twice and one album nested inside another album's
 * folder. The preview is never started by itself: each test starts it from the intent the gallery
 * recorded and hands its result back with receiveResult. List helpers lay a RecyclerView out
 * before looking up a row, since rows exist only after layout.
 */
package scanner.pdf.doc.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.gallery.GalleryHost.addToMediaStore;
import static scanner.pdf.doc.gallery.GalleryHost.app;
import static scanner.pdf.doc.gallery.GalleryHost.click;
import static scanner.pdf.doc.gallery.GalleryHost.jpeg;
import static scanner.pdf.doc.gallery.GalleryHost.layout;
import static scanner.pdf.doc.gallery.GalleryHost.start;
import static scanner.pdf.doc.gallery.GalleryHost.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.main.gallery.GalleryActivity;
import scanner.pdf.doc.ui.main.gallery.preview.GalleryPreviewActivity;

/** The gallery screen, as the scans list opens it, with the device's MediaStore images. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Each file has its own colour, so their JPEG bytes differ and assertReturned can tell the
     * copies apart by content alone.
     */
    private File a, b, c, d;

    @Before
    public void setUp() throws Exception {
        // Fresh state and a fresh MediaStore table for each test, so rows from one test never add
        // to another test's counts.
        GalleryHost.reset();
        File dcim = new File(app().getFilesDir(), "DCIM");
        a = jpeg(new File(dcim, "Camera/a.jpg"), 40, 30, Color.RED);
        b = jpeg(new File(dcim, "Camera/b.jpg"), 40, 30, Color.GREEN);
        c = jpeg(new File(dcim, "Camera/Old/c.jpg"), 40, 30, Color.BLUE);
        d = jpeg(new File(dcim, "Pictures/d.jpg"), 40, 30, Color.WHITE);
        addToMediaStore(a, "Camera");
        addToMediaStore(b, "Camera");
        addToMediaStore(a, "Camera"); // the same image in a second row
        addToMediaStore(c, "Old"); // an album nested in another album's folder
        addToMediaStore(d, "Pictures");
    }

    @Test
    public void picksImagesAcrossAlbumsAndThePreviewAndReturnsThem() throws Exception {
        // openGallery waits for the images to load, since they arrive from io work after the
        // screen starts.
        GalleryActivity gallery = openGallery(new Intent(app(), GalleryActivity.class));
        // "All" shows each image once: b, a (Camera, newest row first), c (Old), d (Pictures).
        assertEquals(Arrays.asList(b.getPath(), a.getPath(), c.getPath(), d.getPath()), shown(gallery));

        // With nothing ticked, Select shows the select_photo toast and keeps the screen open.
        click(gallery, R.id.text_select);
        assertEquals(app().getString(R.string.select_photo), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        RecyclerView albums = openAlbums(gallery);
        // Five rows give four images: the second row for a is merged, so All and Camera count it
        // once, and Old is its own album although its folder lies inside Camera.
        assertEquals(Arrays.asList("All 4", "Camera 2", "Old 1", "Pictures 1"), rows(albums));
        // Row 3 is Pictures; choosing it renames the album label and narrows the grid to d alone.
        item(albums, 3).performClick();
        assertEquals("Pictures", text(gallery, R.id.text_selected_directory));
        assertEquals(Arrays.asList(d.getPath()), shown(gallery));
        // Ticks d, then goes back to All; the grid again has four items, and the tick on d is kept
        // for the later count of three.
        tick(gallery, 0);
        item(openAlbums(gallery), 0).performClick();
        assertEquals(4, shown(gallery).size());

        tick(gallery, 0); // b

        // The preview (request 13) opens on the last ticked image, shown ticked; a is ticked there.
        click(gallery, R.id.text_preview);
        // The preview is requested with code 13, and receiveResult later matches the same intent
        // to deliver its answer.
        ShadowActivity.IntentForResult toPreview = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(13, toPreview.requestCode);
        GalleryPreviewActivity preview = start(GalleryPreviewActivity.class, toPreview.intent);
        // Two images are ticked at this point, d and b, and b is the one on screen.
        assertEquals("Select (2)", text(preview, R.id.text_select));
        assertTrue(preview.findViewById(R.id.btn_checkbox).isSelected());
        ((ViewPager) preview.findViewById(R.id.vp_preview)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertFalse(preview.findViewById(R.id.btn_checkbox).isSelected());
        click(preview, R.id.btn_checkbox);
        click(preview, R.id.text_select);
        // Delivers the preview's result to the gallery by hand, which makes the gallery's label
        // read three.
        shadowOf(gallery).receiveResult(toPreview.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals("Select (3)", text(gallery, R.id.text_select));

        click(gallery, R.id.text_select);
        // assertReturned compares contents only, so the order b, a, d is not checked.
        assertReturned(gallery, b, a, d);
    }

    @Test
    public void selectionKeepsToMaxImages() throws Exception {
        GalleryActivity gallery = openGallery(new Intent(app(), GalleryActivity.class).putExtra("bundle_max_images", 2));
        tick(gallery, 0);
        tick(gallery, 1);
        tick(gallery, 2); // over the cap: stays unticked
        assertEquals("Select (2)", text(gallery, R.id.text_select));
        // The third tick was refused, so that grid row stays unselected and the label still counts
        // two.
        assertFalse(item(grid(gallery), 2).findViewById(R.id.btn_checkbox).isSelected());

        // Tapping an image opens the preview on it; the preview keeps to the same cap.
        item(grid(gallery), 3).performClick();
        Intent toPreview = shadowOf(gallery).getNextStartedActivityForResult().intent;
        GalleryPreviewActivity preview = start(GalleryPreviewActivity.class, toPreview);
        // Position 3 in the All order b, a, c, d is d, the tapped image.
        assertEquals(3, ((ViewPager) preview.findViewById(R.id.vp_preview)).getCurrentItem());
        // The preview keeps the cap: ticking d there leaves it unticked.
        click(preview, R.id.btn_checkbox);
        assertFalse(preview.findViewById(R.id.btn_checkbox).isSelected());
        click(preview, R.id.text_select);
        // The preview returns the ticked images as their positions in the All list, 0 for b and 1
        // for a.
        assertArrayEquals(new int[]{0, 1}, shadowOf(preview).getResultIntent().getIntArrayExtra("bundle_selected_positions"));

        click(gallery, R.id.text_select);
        assertReturned(gallery, b, a);
    }

    @Test
    public void unmarkingEveryImageInThePreviewClearsTheSelection() throws Exception {
        GalleryActivity gallery = openGallery(new Intent(app(), GalleryActivity.class));
        // Ticks b, then unticks it in the preview; once the result comes back, the label loses its
        // count and reads plain select.
        tick(gallery, 0);
        click(gallery, R.id.text_preview);
        Intent toPreview = shadowOf(gallery).getNextStartedActivityForResult().intent;
        GalleryPreviewActivity preview = start(GalleryPreviewActivity.class, toPreview);
        click(preview, R.id.btn_checkbox);
        click(preview, R.id.text_select);
        shadowOf(gallery).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(app().getString(R.string.select), text(gallery, R.id.text_select));

        click(gallery, R.id.text_select);
        // An emptied selection behaves like one never made: the toast shows and the screen stays
        // open.
        assertEquals(app().getString(R.string.select_photo), ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void rowsWithoutTheirBucketInThePathStillMakeAlbums() throws Exception {
        // e's folder Scans has a row with no bucket name, and f's bucket Phone is not the name of
        // any folder on its path.
        File e = jpeg(new File(app().getFilesDir(), "Scans/e.jpg"), 40, 30, Color.BLACK);
        File f = jpeg(new File(app().getFilesDir(), "DCIM/100ANDRO/f.jpg"), 40, 30, Color.BLACK);
        addToMediaStore(e, null); // no bucket name: the folder's name is shown
        addToMediaStore(f, "Phone"); // a bucket name that is not a folder of the path
        GalleryActivity gallery = openGallery(new Intent(app(), GalleryActivity.class));
        // Both rows form albums after the four from setUp, and All now counts six images.
        assertEquals(Arrays.asList("All 6", "Camera 2", "Old 1", "Pictures 1", "Scans 1", "Phone 1"), rows(openAlbums(gallery)));
    }

    /**
     * The adapter fills asynchronously; waitFor runs posted work and sleeps in turns, for up to 10
     * seconds, until the adapter holds at least one item.
     */
    private static GalleryActivity openGallery(Intent intent) throws Exception {
        GalleryActivity gallery = start(GalleryActivity.class, intent);
        waitFor(() -> gallery.galleryAdapter.getItemCount() > 0);
        return gallery;
    }

    /** The returned bundle_images are copies of the expected images in the cache folder. */
    private static void assertReturned(Activity gallery, File... expected) throws Exception {
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
        String[] images = shadowOf(gallery).getResultIntent().getStringArrayExtra("bundle_images");
        List<String> copies = new ArrayList<>();
        for (String image : images) {
            assertEquals(app().getCacheDir(), new File(image).getParentFile());
            copies.add(Arrays.toString(Files.readAllBytes(new File(image).toPath())));
        }
        assertEquals(expected.length, copies.size());
        for (File file : expected) {
            assertTrue(copies.contains(Arrays.toString(Files.readAllBytes(file.toPath()))));
        }
    }

    /**
     * Paths in adapter order, which is the order the grid shows them.
     */
    private static List<String> shown(GalleryActivity gallery) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < gallery.galleryAdapter.getItemCount(); i++) {
            paths.add(gallery.galleryAdapter.getItem(i).getPath());
        }
        return paths;
    }

    /**
     * The album list lives in a popup window that the label opens, so it is fetched from the
     * latest popup Robolectric recorded.
     */
    private static RecyclerView openAlbums(Activity gallery) {
        click(gallery, R.id.text_selected_directory);
        return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_gallery_preview);
    }

    /**
     * One string per album row, with name and count joined by a space, e.g. "Camera 2".
     */
    private static List<String> rows(RecyclerView albums) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            View row = item(albums, i);
            rows.add(((TextView) row.findViewById(R.id.text_directory_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_image_count)).getText());
        }
        return rows;
    }

    private static RecyclerView grid(Activity gallery) {
        return gallery.findViewById(R.id.recycle_images);
    }

    /**
     * performClick returns true only when the checkbox has a click listener, so a row without one
     * fails the test here.
     */
    private static void tick(Activity gallery, int position) {
        assertTrue(item(grid(gallery), position).findViewById(R.id.btn_checkbox).performClick());
    }

    /**
     * Lays the list out at 1080 by up to 1920 pixels first, so holders exist for the rows that
     * fit; a row outside that space has no holder, and the lookup then throws.
     */
    private static View item(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
