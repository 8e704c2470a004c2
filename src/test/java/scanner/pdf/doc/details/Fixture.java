package scanner.pdf.doc.details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.FreshApp;
import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.DatabaseModule;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;

/**
 * Made images, a jpg scan seeded through the app's own database, screens started with their
 * callers' intents, and waits for the app's io work.
 */
final class Fixture {

    /** Positions of the edit tabs, then of the more tabs. */
    static final int RETAKE = 0, DATE = 1, SIGN = 2, TEXT = 3, OCR = 4;
    static final int DRAW = 0, IMAGE = 1, PAGE = 2, CROP = 3, COLLAGE = 4;

    private Fixture() {
    }

    /** A fresh database and FileProvider roots for this test's application; storage mounted. */
    static void reset() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FreshApp.reset();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ScanRepository repository() {
        DatabaseModule module = new DatabaseModule();
        AppDatabase database = module.provideAppDatabase(app());
        return new ScanRepository(app(), module.provideScanDao(database), module.provideBillingDao(database));
    }

    /** An opaque image with a colour band per third of its height (red, green, blue) and a dark bar. */
    static Bitmap page(int width, int height, int shade) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int band = y * 3 / height;
                int color = band == 0 ? Color.rgb(220, shade, 40) : band == 1 ? Color.rgb(40, 200, shade) : Color.rgb(shade, 60, 210);
                bitmap.setPixel(x, y, x > width / 3 && x < width / 3 + 6 ? Color.BLACK : color);
            }
        }
        return bitmap;
    }

    static File jpeg(Bitmap bitmap, String name) throws Exception {
        File file = new File(app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A "jpg" scan of the given number of page files, each one different. */
    static ScanEntity seedScan(String name, int pages) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            paths.add(jpeg(page(120, 160, 40 + 40 * i), name + "-" + i + ".jpg").getPath());
        }
        ScanEntity scan = new ScanEntity();
        scan.setName(name);
        scan.setFormat("jpg");
        scan.setCreatedAt(System.currentTimeMillis());
        scan.setUpdatedAt(System.currentTimeMillis());
        scan.setImagePaths(paths);
        long id = repository().createScan(scan).subscribeOn(Schedulers.io()).blockingGet();
        return stored(id);
    }

    static ScanEntity stored(long id) {
        return repository().getScanById(id).subscribeOn(Schedulers.io()).blockingFirst();
    }

    static List<ScanEntity> allScans() {
        return repository().getAllScans().subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** The details screen as ScansFragment opens it for a "jpg" scan. */
    static DetailsPhotoActivity openDetails(ScanEntity scan) {
        Intent intent = new Intent(app(), DetailsPhotoActivity.class);
        intent.putExtra("bundle_scan_id", scan.getScanId());
        DetailsPhotoActivity activity = start(intent);
        waitUntil(() -> activity.presenter.getCurrentScanEntity() != null);
        return activity;
    }

    /** Launcher -> main screen (intro done, permissions granted) -> tap on the scan's row. */
    static DetailsPhotoActivity openFromList() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        prefs().setIntroShown(true);
        Activity splash = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        RecyclerView list = main.findViewById(R.id.recycle_scans);
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        DetailsPhotoActivity activity = start(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> activity.presenter.getCurrentScanEntity() != null);
        return activity;
    }

    /** The details screen with its more tabs shown. */
    static DetailsPhotoActivity openMoreTabs(ScanEntity scan) {
        DetailsPhotoActivity details = openDetails(scan);
        details.findViewById(R.id.tab_more).performClick();
        idle();
        return details;
    }

    /** The tab at the position in the row shown (edit or more tabs). */
    static View tab(Activity details, int position) {
        return ((ViewGroup) details.findViewById(R.id.nav_tabs)).getChildAt(position);
    }

    /** Taps the tab and returns the screen it started for a result, checking its class and code. */
    static IntentForResult tapFor(Activity details, int position, Class<?> screen, int requestCode) {
        tab(details, position).performClick();
        IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** The started screen's RESULT_OK with the one extra, as the system hands it back. */
    static void handBack(Activity details, IntentForResult started, String key, Object value) {
        Intent data = new Intent();
        if (value instanceof String[]) {
            data.putExtra(key, (String[]) value);
        } else {
            data.putExtra(key, (String) value);
        }
        shadowOf(details).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** The labels of the items over the page in edit mode. */
    static List<Object> overlays(Activity details) {
        ViewGroup container = details.findViewById(R.id.container_edit_photo);
        List<Object> tags = new ArrayList<>();
        for (int i = 1; i < container.getChildCount(); i++) {
            tags.add(container.getChildAt(i).getTag());
        }
        return tags;
    }

    /** Types the text into the text tab's dialog and saves it. */
    static void addText(Activity details, String text) {
        tab(details, TEXT).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        dialog.findViewById(R.id.image_save).performClick();
        idle();
    }

    /** A metered tab's free uses left as shown, "locked", or "" when it shows none. */
    static String badge(Activity details, int position) {
        View tab = tab(details, position);
        if (tab.findViewById(R.id.image_premium).getVisibility() == View.VISIBLE) {
            return "locked";
        }
        TextView count = tab.findViewById(R.id.text_free_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    static AppPrefs prefs() {
        return new AppPrefs(app(), new Gson());
    }

    /** Starts the screen the intent names (the launcher and the main screen are found this way). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        Class<T> type;
        try {
            type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what is posted on the main looper, frames included. */
    static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Draws the screen for about a second of frames, as the display does: views that start their
     * work on the first draw (the page view's tiles, Glide's cross-fade) get it done.
     */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            root.draw(new Canvas(screen));
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles the main looper until the condition holds (the app's io work posts back to it). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Mean of r+g+b over the bitmap, 0..765. */
    static double mean(Bitmap bitmap) {
        long sum = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                sum += Color.red(c) + Color.green(c) + Color.blue(c);
            }
        }
        return (double) sum / (bitmap.getWidth() * bitmap.getHeight());
    }
}
