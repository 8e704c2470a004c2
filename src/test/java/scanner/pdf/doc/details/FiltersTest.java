/*
 * Runs PhotoEffectsActivity over generated JPEG pages and checks both the thumbnail strip and the
 * files it writes. The strip's FilterAdapter holds one ImageItem per FilterMode, at the mode's
 * ordinal, so helpers reach a mode's thumbnail or view holder through mode.ordinal(). choose()
 * taps a mode and waits for the progress dialog to hide. tap() does not wait, which lets a second
 * choice overtake a slow render. Next writes the current image and advances the counter, and Done
 * writes it and returns the paths that came in.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.imaging.filter.FilterMode;
import scanner.pdf.doc.model.ImageItem;
import scanner.pdf.doc.ui.main.scans.details.crop.filter.FilterAdapter;
import scanner.pdf.doc.ui.main.scans.details.filters.PhotoEffectsActivity;

/**
 * The 11 filter modes, the level slider, Next and Done writing the images and returning them.
 * The five GPU modes (BW1-BW5) and the intensity slider need OpenGL ES, which a JVM lacks: here
 * they can be chosen but render nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FiltersTest {

    @Before
    public void setUp() throws Exception {
        Fixture.reset();
    }

    private static FilterAdapter strip(Activity activity) {
        // Assumes the effects list's adapter is a FilterAdapter. Any other adapter fails this
        // cast.
        return (FilterAdapter) ((RecyclerView) activity.findViewById(R.id.recycle_effects)).getAdapter();
    }

    private static Bitmap thumbnail(Activity activity, FilterMode mode) {
        // Relies on the strip listing the modes in the same order as FilterMode.values().
        return strip(activity).getData().get(mode.ordinal()).getBitmap();
    }

    /** Taps the mode's thumbnail. */
    private static void tap(Activity activity, FilterMode mode) {
        RecyclerView list = activity.findViewById(R.id.recycle_effects);
        // Scrolls first because findViewHolderForAdapterPosition returns null for items that are
        // not laid out. The click below would then fail on a null holder.
        list.scrollToPosition(mode.ordinal());
        Fixture.idle();
        list.findViewHolderForAdapterPosition(mode.ordinal()).itemView.performClick();
    }

    /** Taps the mode's thumbnail and waits for the image to be rendered. */
    private static void choose(Activity activity, FilterMode mode) {
        tap(activity, mode);
        Fixture.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress
    }

    private static String counter(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_image_count)).getText().toString();
    }

    private static boolean gray(Bitmap bitmap) {
        // Samples every third pixel in both directions. A pixel counts as gray when red and green,
        // and green and blue, differ by at most 4. An empty bitmap counts as gray.
        for (int y = 0; y < bitmap.getHeight(); y += 3) {
            for (int x = 0; x < bitmap.getWidth(); x += 3) {
                int c = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.green(c)) > 4 || Math.abs(Color.green(c) - Color.blue(c)) > 4) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void everyModeCanBeChosenThenNextAndDoneWriteTheImagesAndReturnThem() throws Exception {
        File first = Fixture.jpeg(Fixture.page(120, 160, 60), "first.jpg");
        File second = Fixture.jpeg(Fixture.page(120, 160, 60), "second.jpg");
        double before = Fixture.mean(Fixture.decode(second.getPath()));
        Intent intent = new Intent(Fixture.app(), PhotoEffectsActivity.class);
        String[] images = {first.getPath(), second.getPath()};
        intent.putExtra("bundle_images", images);
        PhotoEffectsActivity filters = Fixture.start(intent);
        Fixture.waitUntil(() -> strip(filters).getItemCount() == 11);
        assertEquals("1/2", ((TextView) filters.findViewById(R.id.text_image_count)).getText().toString());

        Bitmap original = thumbnail(filters, FilterMode.ORIGINAL);
        // The source page is coloured, so the gray thumbnail's result is not simply the input
        // passed through.
        assertTrue(gray(thumbnail(filters, FilterMode.GRAY)) && !gray(original));
        Set<Integer> levels = new HashSet<>();
        Bitmap bw = thumbnail(filters, FilterMode.BW);
        // Gathers every distinct colour along the BW thumbnail's middle row. The check below
        // requires exactly black and white, both present.
        for (int x = 0; x < bw.getWidth(); x++) {
            levels.add(bw.getPixel(x, bw.getHeight() / 2));
        }
        assertEquals(Set.of(Color.BLACK, Color.WHITE), levels);
        assertTrue(Fixture.mean(thumbnail(filters, FilterMode.LIGHTEN)) > Fixture.mean(original) + 60);
        // assertNotEquals with a delta of 1.0 requires each of these means to move by more than 1
        // from the original's.
        assertNotEquals(Fixture.mean(original), Fixture.mean(thumbnail(filters, FilterMode.MAGIC)), 1.0);
        assertNotEquals(Fixture.mean(original), Fixture.mean(thumbnail(filters, FilterMode.NO_SHADOW)), 1.0);

        // Selection is exclusive: after each choice, only the item whose filter is that mode is
        // selected. This covers all 11 modes, including the ones that render nothing here.
        for (FilterMode mode : FilterMode.values()) {
            choose(filters, mode);
            for (ImageItem item : strip(filters).getData()) {
                assertEquals(item.getFilter() == mode, item.isSelected());
            }
        }

        choose(filters, FilterMode.GRAY);
        // Next writes the chosen GRAY rendering into the first file before moving on, so the
        // decoded file must be gray.
        shadowOf(filters).clickMenuItem(R.id.action_next);
        Fixture.waitUntil(() -> "2/2".equals(((TextView) filters.findViewById(R.id.text_image_count)).getText().toString()));
        assertTrue(gray(Fixture.decode(first.getPath())));

        // the second image as it is, its upper level slider drawn down to the middle: levels doubled
        Fixture.waitUntil(() -> strip(filters).getItemCount() == 11);
        Fixture.frames(filters);
        View upper = filters.findViewById(R.id.seek_bar_upper);
        long now = SystemClock.uptimeMillis();
        // A single down and up at the slider's middle, with no move events, places the upper level
        // there.
        upper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, upper.getWidth() / 2f, upper.getHeight() / 2f, 0));
        upper.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, upper.getWidth() / 2f, upper.getHeight() / 2f, 0));
        shadowOf(filters).clickMenuItem(R.id.action_done);
        Fixture.waitUntil(filters::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        assertArrayEquals(images, shadowOf(filters).getResultIntent().getStringArrayExtra("bundle_images"));
        double after = Fixture.mean(Fixture.decode(second.getPath()));
        // Doubling is clipped at white, so the mean is only required to rise by 30 percent.
        assertTrue(before + " -> " + after, after > before * 1.3);
    }

    @Test
    public void aQuickSecondChoiceIsTheOneShownAndSaved() throws Exception {
        // Enlarging the page to 900 by 1200 gives each render far more pixels to process.
        File photo = Fixture.jpeg(Bitmap.createScaledBitmap(Fixture.page(120, 160, 60), 900, 1200, false), "photo.jpg");
        double before = Fixture.mean(Fixture.decode(photo.getPath()));
        Intent intent = new Intent(Fixture.app(), PhotoEffectsActivity.class).putExtra("bundle_images", new String[]{photo.getPath()});
        PhotoEffectsActivity filters = Fixture.start(intent);
        Fixture.waitUntil(() -> strip(filters).getItemCount() == 11 && !ShadowDialog.getLatestDialog().isShowing());

        // the slow mode's render outlasts the quick one chosen right after it
        tap(filters, FilterMode.NO_SHADOW);
        choose(filters, FilterMode.ORIGINAL);
        // About two seconds of idling and sleeping lets the slow NO_SHADOW render finish after the
        // ORIGINAL choice. The saved file then shows which of the two won.
        for (int i = 0; i < 40; i++) {
            Fixture.idle();
            Thread.sleep(50);
        }
        shadowOf(filters).clickMenuItem(R.id.action_done);
        Fixture.waitUntil(filters::isFinishing);
        // A mean within 5 of the original shows that the later ORIGINAL choice was saved, not the
        // slower NO_SHADOW result.
        assertEquals(before, Fixture.mean(Fixture.decode(photo.getPath())), 5.0);
    }

    @Test
    public void aRecreatedScreenGoesOnFromItsImage() throws Exception {
        String[] images = {Fixture.jpeg(Fixture.page(120, 160, 60), "first.jpg").getPath(),
                Fixture.jpeg(Fixture.page(120, 160, 90), "second.jpg").getPath()};
        Intent intent = new Intent(Fixture.app(), PhotoEffectsActivity.class).putExtra("bundle_images", images);
        // The test builds the activity through a controller so that it can be recreated midway.
        ActivityController<PhotoEffectsActivity> controller = Robolectric.buildActivity(PhotoEffectsActivity.class, intent).setup();
        Fixture.waitUntil(() -> strip(controller.get()).getItemCount() == 11);
        shadowOf(controller.get()).clickMenuItem(R.id.action_next);
        Fixture.waitUntil(() -> "2/2".equals(counter(controller.get())));

        // After recreation, the screen stays on the second image, and Done still returns both
        // original paths in order.
        PhotoEffectsActivity recreated = controller.recreate().get();
        Fixture.waitUntil(() -> strip(recreated).getItemCount() == 11);
        assertEquals("2/2", counter(recreated));
        shadowOf(recreated).clickMenuItem(R.id.action_done);
        Fixture.waitUntil(recreated::isFinishing);
        assertArrayEquals(images, shadowOf(recreated).getResultIntent().getStringArrayExtra("bundle_images"));
    }
}
