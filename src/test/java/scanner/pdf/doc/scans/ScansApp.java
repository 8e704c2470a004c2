/*
 * Shared helpers for the scans-list tests. They reset app state, start the app from its launcher
 * through the splash to MainActivity, and run the main looper until background work has posted
 * back. They also capture the intents a screen starts, read and tap list rows, and write scans
 * with real files straight through ScanRepository. Tests call reset first, then store scans, then
 * launch; scans added after launch show only once the list is pulled. Each intent lookup also
 * empties both started-intent queues, so a later lookup sees only screens started after it. Docs
 * is a documents provider over one folder, and pickedTree registers it so an export can write
 * there.
 */
package scanner.pdf.doc.scans;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.FreshApp;
import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.ui.main.MainActivity;
import scanner.pdf.doc.util.FileUtils;

/**
 * Starts the app from its launcher for the scans-list tests, stores scans in its database, waits
 * for its background work and hands screens' results back to their callers.
 */
final class ScansApp {

    /**
     * The Robolectric application for the current test; every helper uses it as its context.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each test gets a fresh database, and FileProvider forgets the folders of the last test's
     * app (both are kept per JVM).
     */
    static void reset() throws ReflectiveOperationException {
        FreshApp.reset();
    }

    /** The user's answer to the camera and images permissions (asked by the scans list). */
    static void grant(boolean granted) {
        // Both permissions are always granted or denied together.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        if (granted) {
            shadowOf(app()).grantPermissions(permissions);
        } else {
            shadowOf(app()).denyPermissions(permissions);
        }
    }

    /** Launcher -> MainActivity, on a run after the intro. */
    static MainActivity launch(boolean granted) {
        grant(granted);
        // Marks the intro as shown; the cast on the next-but-one line throws ClassCastException if
        // the splash opens any screen other than MainActivity.
        new AppPrefs(app(), new Gson()).setIntroShown(true);
        // The package manager resolves the launcher intent to the splash screen, which is built
        // and set up first.
        Activity splash = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        return (MainActivity) start(lastStarted(splash));
    }

    /** Launches with the permissions granted and waits for the stored scans' rows. */
    static MainActivity launchWith(int rows) {
        MainActivity main = launch(true);
        // Rows load in the background; if the count never equals rows, for example because of
        // extra stored scans, waitFor fails after 30 s.
        waitFor(rows + " rows", () -> list(main).getAdapter().getItemCount() == rows);
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component, since the class to build is read from it.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume, as a launch would.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle() {
        // Advances the paused main looper by 50 ms and runs the tasks that fall due, including
        // delayed posts within that window.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // A 30 s wall-clock deadline. Each round idles the main looper, then sleeps 20 ms so io
        // threads can post their results. A condition that already holds returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The most recent screen started (Robolectric hands them newest first); older ones are dropped. */
    static Intent lastStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the queue; forgetStarted then
        // empties both queues.
        Intent last = shadowOf(activity).getNextStartedActivity();
        forgetStarted(activity);
        return last;
    }

    static ShadowActivity.IntentForResult lastForResult(Activity activity) {
        // Also clears the plain started-intent queue, so a plain start queued with this one is
        // dropped too.
        ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        forgetStarted(activity);
        return last;
    }

    /** Waits for the next screen started for result (after background work). */
    static ShadowActivity.IntentForResult awaitForResult(Activity activity) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The condition itself pops the intent, so it is kept in a one-element array, which the
        // lambda can assign.
        waitFor("a screen started for result", () -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        forgetStarted(activity);
        return started[0];
    }

    private static void forgetStarted(Activity activity) {
        // The body is empty: the calls in the condition do the removing. Because of ||, the
        // for-result queue is popped only in rounds where the plain queue returned null, and the
        // loop ends only when both return null in the same round.
        while (shadowOf(activity).getNextStartedActivity() != null || shadowOf(activity).getNextStartedActivityForResult() != null) {
            // dropped
        }
    }

    /** Gives the caller the result that the started screen set, as the system would. */
    static void handBack(Activity caller, Intent request, Activity started) {
        // receiveResult calls the caller's onActivityResult with the started screen's result code
        // and data; idle then runs what the caller posts in response.
        shadowOf(caller).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    static byte[] read(Uri uri) throws IOException {
        // Reads the whole stream the content resolver opens for the Uri; try-with-resources closes
        // it.
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycle_scans);
    }

    static List<String> rowTitles(Activity activity) {
        RecyclerView list = list(activity);
        // Measures and lays the list out at exactly 720x2560 px so RecyclerView binds and attaches
        // rows. Only the rows that fit are attached, and so only they are listed, in child order.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_scan_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row at the position, or the view with the id inside it (0: the row itself). */
    static void tap(Activity activity, int position, int id) {
        // Called for its layout side effect: without it the view holder for the position may not
        // exist yet.
        rowTitles(activity);
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        // Runs the main-looper work that the click posted.
        idle();
    }

    static ScanRepository repository(AppDatabase database) {
        // Built from the given database's DAOs, so scans can also be written through another Room
        // instance, as ScansListTest does.
        return new ScanRepository(app(), database.scanDao(), database.billingDao());
    }

    static List<ScanEntity> stored() {
        // Takes the first emission of getAllScans, run on an io thread, as a snapshot of the scans
        // stored now.
        return repository(AppDatabase.Companion.getDatabase(app())).getAllScans().subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** Stores a scan of the format whose files are written into the scans folder. */
    static ScanEntity store(AppDatabase database, String name, String format, long createdAt, String... fileNames) throws IOException {
        // Each file goes into the app's scans directory, and its content depends on its name only.
        // A ".jpg" name gets a JPEG; any other name gets the text name + " content", so "Report"
        // gives "Report content". The format argument does not affect the files.
        List<String> paths = new ArrayList<>();
        for (String fileName : fileNames) {
            File file = new File(FileUtils.getScansDirectory(app()), fileName);
            if (fileName.endsWith(".jpg")) {
                jpeg(file, Color.rgb(200, 40, 40));
            } else {
                Files.write(file.toPath(), (name + " content").getBytes());
            }
            paths.add(file.getPath());
        }
        ScanEntity scan = new ScanEntity();
        scan.setName(name);
        scan.setFormat(format);
        scan.setCreatedAt(createdAt);
        scan.setImagePaths(paths);
        // The id returned by createScan is set on the entity, so tests can compare it with the id
        // the app puts in intents.
        scan.setScanId(repository(database).createScan(scan).subscribeOn(Schedulers.io()).blockingGet());
        return scan;
    }

    static ScanEntity store(String name, String format, long createdAt, String... fileNames) throws IOException {
        // Uses the app's own database instance, the one MainActivity reads.
        return store(AppDatabase.Companion.getDatabase(app()), name, format, createdAt, fileNames);
    }

    /** Writes a 200x300 JPEG of one colour with a white frame. */
    static File jpeg(File file, int color) throws IOException {
        // Creates the parent folder if it is missing.
        file.getParentFile().mkdirs();
        // The image is white, with the colour on x 20 to 179 and y 20 to 279: a 160x260 block
        // inside a 20 px frame. It is saved at JPEG quality 95.
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 20; x < 180; x++) {
            for (int y = 20; y < 280; y++) {
                bitmap.setPixel(x, y, color);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Registers Docs over the folder and returns its tree Uri, as a folder picker hands it. */
    static Uri pickedTree(File folder) {
        folder.mkdirs();
        // The field is static because Robolectric builds the provider instance itself; it must be
        // set before the provider serves any request.
        Docs.folder = folder;
        // DocumentsProvider throws SecurityException while attaching unless it is exported, grants
        // Uri permissions and is guarded by MANAGE_DOCUMENTS for both read and write.
        ProviderInfo info = new ProviderInfo();
        info.authority = Docs.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(Docs.class).create(info);
        // The tree's document id is "root", which file() maps to the folder itself.
        return DocumentsContract.buildTreeDocumentUri(Docs.AUTHORITY, "root");
    }

    /** A documents provider serving one folder, like a storage app behind the folder picker. */
    public static final class Docs extends DocumentsProvider {
        /**
         * The authority named by every tree and document Uri this provider serves.
         */
        static final String AUTHORITY = "scanner.pdf.doc.test.documents";
        static File folder;

        @Override
        public boolean onCreate() {
            return true;
        }

        private File file(String id) {
            // "root" is the folder itself; any other id is taken as the name of a file directly
            // inside it, so there are no subfolders.
            return "root".equals(id) ? folder : new File(folder, id);
        }

        private Cursor rows(String... ids) {
            // Each row has an id, a display name and a MIME type: a directory is reported as
            // MIME_TYPE_DIR and anything else as application/octet-stream.
            MatrixCursor cursor = new MatrixCursor(new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE});
            for (String id : ids) {
                File file = file(id);
                cursor.addRow(new Object[]{id, file.getName(), file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream"});
            }
            return cursor;
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            // Reports no roots; the folder is reached only through the tree Uri that pickedTree
            // returns.
            return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
        }

        @Override
        public Cursor queryDocument(String id, String[] projection) {
            return rows(id);
        }

        @Override
        public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            // parentId is ignored because there is only one level: the children are the folder's
            // entries.
            return rows(folder.list());
        }

        @Override
        public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            // parseMode turns the mode string, such as "r", "w" or "rw", into open flags for the
            // file the id names.
            return ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode));
        }

        /** Adds the type's extension and, like storage providers, " (n)" to a name already taken. */
        @Override
        public String createDocument(String parentId, String mimeType, String displayName) throws FileNotFoundException {
            // The suffix comes from the MIME type: image/jpeg gives ".jpg", application/pdf gives
            // ".pdf", and anything else gives none. If "Receipt copy.jpg" exists, the loop tries
            // "Receipt copy (1).jpg", then " (2)" and so on, with n starting at 1 on each call.
            // The returned name becomes the new document's id.
            String suffix = "image/jpeg".equals(mimeType) ? ".jpg" : "application/pdf".equals(mimeType) ? ".pdf" : "";
            String name = displayName + suffix;
            for (int n = 1; new File(folder, name).exists(); n++) {
                name = displayName + " (" + n + ")" + suffix;
            }
            try {
                new File(folder, name).createNewFile();
            } catch (IOException e) {
                // createDocument may only throw FileNotFoundException, so an IOException is
                // wrapped in one.
                throw new FileNotFoundException(e.toString());
            }
            return name;
        }

        @Override
        public boolean isChildDocument(String parentId, String id) {
            // DocumentsProvider asks this when a Uri under the tree names a document other than
            // the tree's own, such as a file just created. Only direct entries of the folder under
            // "root" count.
            return "root".equals(parentId) && Arrays.asList(folder.list()).contains(id);
        }
    }
}
