/*
 * Tests the crop screen on generated images whose shapes are known. skewed() draws a quadrilateral
 * at known pixels, and moveCorner() drags PolygonView corners onto it in picture-pixel
 * coordinates. The saved files are then decoded to check their size and colours. The first test
 * runs two images through crop, a quarter turn, the hand-off to the filters screen and the way
 * back. The others cover an unreadable shared URI and a single details-screen page that is cropped
 * in place.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.details.Fixture.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.crop.CropPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.crop.PolygonView;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsActivity;

/** The crop screen's corners straighten the image and rotate turns it, for one and several images. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropTest {

    @Before
    public void setUp() throws Exception {
        Fixture.reset();
    }

    /** The crop screen once the image and its corners are shown. */
    static CropPhotoActivity open(Intent intent) {
        CropPhotoActivity crop = Fixture.start(intent);
        // The visible polygon is the signal that corners can be dragged. The first test waits on
        // it again after moving to the second page.
        Fixture.waitUntil(() -> crop.findViewById(R.id.polygon_view).getVisibility() == View.VISIBLE);
        return crop;
    }

    /** Drags the polygon's corner at the picture's pixel (x0, y0) to its pixel (x1, y1). */
    private static void moveCorner(Activity crop, float x0, float y0, float x1, float y1) {
        PhotoView photo = crop.findViewById(R.id.image_photo);
        PolygonView polygon = crop.findViewById(R.id.polygon_view);
        // The picture's own size is taken from the drawable's intrinsic size. Mapping it through
        // the PhotoView's image matrix gives where and how large it is drawn.
        RectF shown = new RectF(0, 0, photo.getDrawable().getIntrinsicWidth(), photo.getDrawable().getIntrinsicHeight());
        float scale = shown.width();
        photo.getImageMatrix().mapRect(shown);
        // Displayed width divided by intrinsic width. For example, a 200 px picture drawn 600 px
        // wide gives 3, so picture pixel (40, 20) lands 120 and 60 px past the drawn picture's
        // top-left.
        scale = shown.width() / scale;
        // getLeft and getTop are relative to each view's parent, so this offset into polygon
        // coordinates holds only while both views share a parent.
        float dx = photo.getLeft() - polygon.getLeft() + shown.left;
        float dy = photo.getTop() - polygon.getTop() + shown.top;
        // The down event must land on a corner's current position, so callers pass where the
        // corner is now. The move and up events both end on the target, with rising event times.
        long now = SystemClock.uptimeMillis();
        polygon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, dx + x0 * scale, dy + y0 * scale, 0));
        polygon.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, dx + x1 * scale, dy + y1 * scale, 0));
        polygon.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, dx + x1 * scale, dy + y1 * scale, 0));
    }

    /** On white, a skewed quadrilateral: red above its middle, blue below. */
    private static File skewed(String name) throws Exception {
        // On a 200 by 200 white picture, the red and blue shapes share the edge (30,90)-(175,110).
        // Their outer corners are (40,20), (170,40), (180,180) and (20,160).
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(image).drawPath(path(40, 20, 170, 40, 175, 110, 30, 90), paint);
        paint.setColor(Color.BLUE);
        new Canvas(image).drawPath(path(30, 90, 175, 110, 180, 180, 20, 160), paint);
        return Fixture.jpeg(image, name);
    }

    private static Path path(float... xy) {
        Path path = new Path();
        path.moveTo(xy[0], xy[1]);
        // Takes the values as x,y pairs after the first point, so the count must be even and at
        // least 2. An odd count reads past the end of the array.
        for (int i = 2; i < xy.length; i += 2) {
            path.lineTo(xy[i], xy[i + 1]);
        }
        path.close();
        return path;
    }

    private static boolean near(int color, int target) {
        // Alpha is ignored. A colour is near when each of red, green and blue differs by less than
        // 60, which leaves room for compression and resampling.
        return Math.abs(Color.red(color) - Color.red(target)) < 60 && Math.abs(Color.green(color) - Color.green(target)) < 60
                && Math.abs(Color.blue(color) - Color.blue(target)) < 60;
    }

    @Test
    public void severalImagesAreStraightenedAndTurnedThenGoToTheFilters() throws Exception {
        File first = skewed("first.jpg");
        File second = Fixture.jpeg(Fixture.page(160, 100, 120), "second.jpg");
        Intent intent = new Intent(Fixture.app(), CropPhotoActivity.class);
        intent.putExtra("bundle_images", new String[]{first.getPath(), second.getPath()});
        CropPhotoActivity crop = open(intent);
        // The counter shows the current image's position out of all the images passed in.
        assertEquals("1/2", ((TextView) crop.findViewById(R.id.text_images_count)).getText().toString());

        // Drags the four picture corners, clockwise from top-left, onto the quadrilateral's outer
        // corners.
        moveCorner(crop, 0, 0, 40, 20);
        moveCorner(crop, 200, 0, 170, 40);
        moveCorner(crop, 200, 200, 180, 180);
        moveCorner(crop, 0, 200, 20, 160);
        crop.findViewById(R.id.folder_details_crop_doc).performClick();
        // The crop button saves the first image and moves to the second. The counter changing to
        // 2/2 is the only sign of it, so the test polls for it.
        Fixture.waitUntil(() -> "2/2".equals(((TextView) crop.findViewById(R.id.text_images_count)).getText().toString()));
        Bitmap upright = Fixture.decode(first.getPath());
        // The expected size matches the dragged corners' span: x from 20 to 180 and y from 20 to
        // 180, both 160. The saved file is the input path itself, overwritten in place.
        assertEquals(160, upright.getWidth(), 2);
        assertEquals(160, upright.getHeight(), 2);
        // Rows 15 and 145 lie well inside the red upper band and the blue lower band once the
        // shape is straightened. Columns 10 to 130 are sampled in steps of 20.
        for (int x = 10; x < 150; x += 20) {
            assertTrue(near(upright.getPixel(x, 15), Color.RED) && near(upright.getPixel(x, 145), Color.BLUE));
        }

        Fixture.waitUntil(() -> crop.findViewById(R.id.polygon_view).getVisibility() == View.VISIBLE);
        // The second image is wider than it is tall. The turn is detected by the shown drawable's
        // intrinsic width changing to 100.
        crop.findViewById(R.id.folder_details_resize_doc).performClick();
        Fixture.waitUntil(() -> ((PhotoView) crop.findViewById(R.id.image_photo)).getDrawable().getIntrinsicWidth() == 100);
        Fixture.idle();
        crop.findViewById(R.id.folder_details_crop_doc).performClick();
        IntentForResult filters = waitForStarted(crop);
        assertEquals(PhotoEffectsActivity.class.getName(), filters.intent.getComponent().getClassName());
        assertEquals(17, filters.requestCode);
        // Cropping writes over the input files, so the filters screen receives the original two
        // paths in their original order.
        String[] cropped = {first.getPath(), second.getPath()};
        assertArrayEquals(cropped, filters.intent.getStringArrayExtra("bundle_images"));
        // the filters cancelled, the last page cropped again: each page is handed on once
        shadowOf(crop).receiveResult(filters.intent, Activity.RESULT_CANCELED, null);
        // After the filters are cancelled, cropping the last page again starts the filters with
        // the same two paths, not with an extra copy.
        crop.findViewById(R.id.folder_details_crop_doc).performClick();
        filters = waitForStarted(crop);
        assertArrayEquals(cropped, filters.intent.getStringArrayExtra("bundle_images"));
        // turned a quarter clockwise: the page's top (red) band now on the right, its bottom (blue) on the left
        Bitmap turned = Fixture.decode(second.getPath());
        assertTrue(turned.getHeight() > turned.getWidth());
        // Pixels are sampled 10 px in from the right and left edges, on row 80 of the turned page.
        assertTrue(near(turned.getPixel(turned.getWidth() - 10, 80), Color.rgb(220, 120, 40)));
        assertTrue(near(turned.getPixel(10, 80), Color.rgb(120, 60, 210)));

        Intent filtered = new Intent().putExtra("bundle_images", cropped);
        shadowOf(crop).receiveResult(filters.intent, Activity.RESULT_OK, filtered);
        // An OK result from the filters finishes the crop screen straight away, with no waiting.
        // The crop screen passes the filters' paths back as its own result.
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertArrayEquals(cropped, shadowOf(crop).getResultIntent().getStringArrayExtra("bundle_images"));
    }

    private static IntentForResult waitForStarted(Activity activity) {
        // A one-element array lets the polled lambda keep what it found.
        // getNextStartedActivityForResult removes the entry it returns, so it cannot be read a
        // second time.
        IntentForResult[] started = new IntentForResult[1];
        Fixture.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    @Test
    public void aSharedImageThatCannotBeReadClosesTheScreen() {
        Uri shared = Uri.parse("content://media/external/images/media/7");
        // This stream throws on its first read, so the content URI resolves but its image can
        // never be decoded.
        shadowOf(Fixture.app().getContentResolver()).registerInputStream(shared, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read error");
            }
        });
        Intent intent = new Intent(Fixture.app(), CropPhotoActivity.class).putExtra("bundle_image_uri", shared);
        // The screen is already finishing when Fixture.start returns, so the read failure is
        // handled while the activity starts.
        assertTrue(Fixture.start(intent).isFinishing());
    }

    @Test
    public void theDetailsScreensPageIsCroppedInPlaceWithoutFilters() throws Exception {
        ScanEntity scan = Fixture.seedScan("Ticket", 1);
        DetailsPhotoActivity details = openMoreTabs(scan);
        IntentForResult cropRequest = tapFor(details, CROP, CropPhotoActivity.class, 19);
        CropPhotoActivity crop = open(cropRequest.intent);
        // When the crop screen is opened from the details screen for one page, the step container
        // is hidden.
        assertEquals(View.GONE, crop.findViewById(R.id.container_step).getVisibility());

        // The corners start at the page's edges, 120 by 160. Pulling three of them in leaves an
        // upright 100 by 120 rectangle anchored at (0,0), which the size checks expect.
        moveCorner(crop, 120, 0, 100, 0);
        moveCorner(crop, 120, 160, 100, 120);
        moveCorner(crop, 0, 160, 0, 120);
        crop.findViewById(R.id.folder_details_crop_doc).performClick();
        Fixture.waitUntil(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result holds the scan's own paths: the page is overwritten and no filters screen is
        // started.
        assertArrayEquals(scan.getImagePaths().toArray(), shadowOf(crop).getResultIntent().getStringArrayExtra("bundle_images"));
        Bitmap page = Fixture.decode(scan.getImagePaths().get(0));
        assertEquals(100, page.getWidth(), 2);
        assertEquals(120, page.getHeight(), 2);

        shadowOf(details).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Fixture.idle();
        // After the details screen handles the result, the stored paths are still the same files,
        // now holding the cropped image.
        assertEquals(scan.getImagePaths(), Fixture.stored(scan.getScanId()).getImagePaths());
    }
}
