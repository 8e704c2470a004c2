/*
 * Runs the camera screen under Robolectric, with its pictures read from the JPEG that setUp writes
 * and names in a system property, then checks what the screen hands back in bundle_images. It also
 * checks that the camera and gallery screens finish after their no-permission dialog. setUp must
 * run before each test so the grants, the input file and the expected bytes are in place.
 * returned() is the shared end check that each returned path lies in the cache folder and holds
 * exactly those bytes.
 */
package scanner.pdf.doc.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.gallery.GalleryHost.app;
import static scanner.pdf.doc.gallery.GalleryHost.click;
import static scanner.pdf.doc.gallery.GalleryHost.jpeg;
import static scanner.pdf.doc.gallery.GalleryHost.layout;
import static scanner.pdf.doc.gallery.GalleryHost.start;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.R;
import scanner.pdf.doc.ui.main.camera.CameraActivity;
import scanner.pdf.doc.ui.main.gallery.GalleryActivity;

/**
 * The camera screen, its pictures coming from the run's input image (the camera's stand-in);
 * and the camera and gallery screens without the permissions they ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Bytes of the input JPEG; every returned file must equal them byte for byte, so each shot is
     * a plain copy of the input and not a re-encoding.
     */
    private byte[] picture;

    @Before
    public void setUp() throws Exception {
        // Runs first so the camera permission is granted before any screen starts; the permission
        // test later denies it again.
        GalleryHost.reset();
        // 64 by 48 pixels, which is why the size label and the first row of the sizes list both
        // read "64x48".
        File input = jpeg(new File(app().getFilesDir(), "page.jpg"), 64, 48, Color.ORANGE);
        picture = Files.readAllBytes(input.toPath());
        System.setProperty("scanner.camera.image", input.getPath());
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so clearing this one keeps the input path from
        // reaching tests that run later in it.
        System.clearProperty("scanner.camera.image");
    }

    @Test
    public void takesPhotosAtAChosenSizeAndReturnsOneJpegEach() throws Exception {
        // The scans list starts the camera without extras.
        CameraActivity camera = start(CameraActivity.class, new Intent(app(), CameraActivity.class));
        assertEquals("64x48", text(camera, R.id.text_picture_size));

        // The label opens the list of preview sizes. layout() is needed because a RecyclerView
        // creates view holders only when laid out; without it, the lookup of position 0 returns
        // null.
        click(camera, R.id.text_picture_size);
        RecyclerView sizes = camera.findViewById(R.id.recycle_preview_sizes);
        assertEquals(View.VISIBLE, sizes.getVisibility());
        layout(sizes);
        View row = sizes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("64x48", ((TextView) row.findViewById(R.id.text_preview_size)).getText().toString());
        // Picking a size closes the list again.
        row.performClick();
        assertEquals(View.GONE, sizes.getVisibility());

        click(camera, R.id.btn_take_photo);
        click(camera, R.id.btn_take_photo);
        // Without bundle_max_images the screen keeps shooting and only counts the photos, here 2,
        // until Done is tapped.
        assertEquals(app().getString(R.string.camera_photos_taken, 2), text(camera, R.id.text_count));
        assertFalse(camera.isFinishing());
        click(camera, R.id.text_done);

        List<String> images = returned(camera);
        // The two paths differ, so each shot gets its own file even though returned() finds the
        // same bytes in both.
        assertEquals(2, new HashSet<>(images).size());
    }

    @Test
    public void fromTheDetailsScreenOneShotReturnsAtOnce() throws Exception {
        // The extras the details screen sends; a cap of one image makes the screen hide Done and
        // finish after the first shot.
        Intent intent = new Intent(app(), CameraActivity.class)
                .putExtra("bundle_photo_path", new File(app().getFilesDir(), "page.jpg").getPath())
                .putExtra("bundle_max_images", 1);
        CameraActivity camera = start(CameraActivity.class, intent);
        assertEquals(View.GONE, camera.findViewById(R.id.text_done).getVisibility());
        click(camera, R.id.btn_take_photo);
        assertEquals(1, returned(camera).size());
    }

    @Test
    public void withoutPermissionTheCameraAndGalleryCloseAfterTheDialog() {
        // Overrides the grant from reset() for CAMERA only; the same denial is then checked on
        // both screens in turn.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        for (Class<? extends Activity> screen : Arrays.asList(CameraActivity.class, GalleryActivity.class)) {
            Activity activity = start(screen, new Intent(app(), screen));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // One denied entry per requested permission, e.g. two entries if the screen asked for
            // two, so the reply matches the request's length.
            int[] denied = new int[request.requestedPermissions.length];
            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            // The dialog is shown from posted work, so the main looper must run before the dialog
            // can be found; the second idle lets the button's finish take effect.
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app().getString(R.string.no_permission),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(activity.isFinishing());
        }
    }

    /** bundle_images (String[]): one JPEG file per shot in the cache folder, each the shot itself. */
    private List<String> returned(Activity camera) throws Exception {
        // The screen must already be finishing with RESULT_OK before its result intent is read.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        List<String> images = Arrays.asList(shadowOf(camera).getResultIntent().getStringArrayExtra("bundle_images"));
        for (String image : images) {
            assertEquals(app().getCacheDir(), new File(image).getParentFile());
            assertArrayEquals(picture, Files.readAllBytes(new File(image).toPath()));
        }
        return images;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
