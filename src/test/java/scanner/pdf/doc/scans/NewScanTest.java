/*
 * Runs the main screen through three ways of making a scan: a camera photo, a gallery pick and an
 * image sent to the app. Each screen started for a result is started by the test from its recorded
 * intent, and its result is passed back to the caller, innermost first, as cropAndFilter does.
 * openedScan is the shared end check: the new scan is stored, opened in the details screen with
 * its id and shown as one row. Native graphics mode gives real decoded pixels, which the
 * gray-filter check reads.
 */
package scanner.pdf.doc.scans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.scans.ScansApp.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.imaging.filter.FilterMode;
import scanner.pdf.doc.ui.main.MainActivity;
import scanner.pdf.doc.ui.main.camera.CameraActivity;
import scanner.pdf.doc.ui.main.camera.source.CameraSource;
import scanner.pdf.doc.ui.main.gallery.GalleryActivity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsActivity;
import scanner.pdf.doc.util.FileUtils;

/** A new scan from the camera, from the gallery, and from an image shared into the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewScanTest {

    /**
     * Public Pictures folder, where the camera photo and the shared image are written.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @After
    public void tearDown() {
        // Clears the camera input path, which is JVM-wide, so it does not reach later tests.
        System.clearProperty(CameraSource.IMAGE_PROPERTY);
    }

    @Test
    public void cameraPhotoIsCopiedIntoScansAndOpened() throws Exception {
        File photo = jpeg(new File(pictures, "lens.jpg"), Color.BLUE);
        // The camera screen's shots come from this file, so the stored image can be compared with
        // it byte for byte.
        System.setProperty(CameraSource.IMAGE_PROPERTY, photo.getPath());
        MainActivity main = launch(true);
        main.findViewById(R.id.btn_camera).performClick();
        IntentForResult request = lastForResult(main);
        CameraActivity camera = start(request.intent);
        camera.findViewById(R.id.btn_take_photo).performClick();
        camera.findViewById(R.id.text_done).performClick();
        // Passes the camera's result back to the main screen as the answer to its request.
        handBack(main, request.intent, camera);

        File copied = new File(openedScan(main).getImagePaths().get(0));
        // The photo lands in the scans folder unchanged: same bytes, new folder.
        assertEquals(FileUtils.getScansDirectory(app()), copied.getParentFile());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copied.toPath()));
    }

    @Test
    public void galleryImageIsCroppedFilteredAndStored() throws Exception {
        // The gallery hands back copies of the ticked photos, made in the cache folder.
        File picked = jpeg(new File(app().getCacheDir(), "picked0.jpg"), Color.rgb(200, 40, 40));
        MainActivity main = launch(true);
        main.findViewById(R.id.btn_gallery).performClick();
        IntentForResult gallery = lastForResult(main);
        assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Answers the gallery request directly, with the same extra the gallery screen returns,
        // instead of running that screen.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putExtra("bundle_images", new String[]{picked.getPath()}));

        // The picked image goes through crop and the GRAY filter before it is stored.
        cropAndFilter(main, awaitForResult(main), FilterMode.GRAY);
        Bitmap stored = BitmapFactory.decodeFile(openedScan(main).getImagePaths().get(0));
        int pixel = stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2);
        // The source colour was red 200, green 40, blue 40; after the gray filter the centre's
        // channels must lie within 8 of each other, where the source channels differ by 160.
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 8 && Math.abs(Color.green(pixel) - Color.blue(pixel)) < 8);
    }

    @Test
    public void sharedImageIsCroppedAndStored() throws Exception {
        Uri image = Uri.fromFile(jpeg(new File(pictures, "shared.jpg"), Color.GREEN));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image)
                .setPackage(app().getPackageName());
        // Resolves which activity of the app takes ACTION_SEND for a JPEG and targets it
        // explicitly, so start() can launch it.
        send.setClassName(app(), app().getPackageManager().resolveActivity(send, 0).activityInfo.name);
        // Permissions are set before the screen starts, since it starts straight into the shared
        // image.
        grant(true);
        MainActivity main = start(send);

        IntentForResult crop = awaitForResult(main);
        // The crop screen receives the shared URI itself.
        assertEquals(image, crop.intent.getParcelableExtra("bundle_image_uri"));
        cropAndFilter(main, crop, FilterMode.ORIGINAL);
        // With the ORIGINAL filter, only a non-empty stored file is checked.
        assertTrue(new File(openedScan(main).getImagePaths().get(0)).length() > 0);
    }

    /** Crops the whole picture, picks the filter, Done, and hands each result back. */
    private static void cropAndFilter(MainActivity main, IntentForResult crop, FilterMode filter) {
        assertEquals(CropPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropPhotoActivity cropper = start(crop.intent);
        // The crop frame appears only after the picture has been processed, so the test waits for
        // it before tapping crop.
        waitFor("crop frame", () -> cropper.findViewById(R.id.polygon_view).getVisibility() == View.VISIBLE);
        cropper.findViewById(R.id.folder_details_crop_doc).performClick();
        IntentForResult effects = awaitForResult(cropper);

        PhotoEffectsActivity filters = start(effects.intent);
        RecyclerView modes = filters.findViewById(R.id.recycle_effects);
        // The list is full when it holds one thumbnail per FilterMode value; the chosen mode's row
        // sits at its ordinal.
        waitFor("filter thumbnails", () -> modes.getAdapter().getItemCount() == FilterMode.values().length);
        modes.scrollToPosition(filter.ordinal());
        // Lays the list out at 2000 by 300 so the scrolled-to row has a holder to click.
        modes.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 2000, 300);
        modes.findViewHolderForAdapterPosition(filter.ordinal()).itemView.performClick();
        // The filter runs behind a dialog, and Done is pressed only after that dialog hides.
        waitFor("filter applied", () -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(filters).clickMenuItem(R.id.action_done);
        waitFor("filters done", filters::isFinishing);

        // The filters' result goes to the cropper first and the cropper's to the main screen
        // second, the reverse of the order the screens were started in.
        handBack(cropper, effects.intent, filters);
        handBack(main, crop.intent, cropper);
    }

    /** The scan just made: stored, shown as a row and opened in the details screen. */
    private static ScanEntity openedScan(MainActivity main) {
        // The main screen opens the details screen for the stored scan, and the bundle_scan_id
        // extra must match that scan's id.
        IntentForResult details = awaitForResult(main);
        ScanEntity scan = stored().get(0);
        assertEquals(DetailsPhotoActivity.class.getName(), details.intent.getComponent().getClassName());
        assertEquals((long) scan.getScanId(), details.intent.getLongExtra("bundle_scan_id", -1));
        // The scans list updates after the insert, so the test waits for its single row.
        waitFor("the new row", () -> list(main).getAdapter().getItemCount() == 1);
        return scan;
    }
}
