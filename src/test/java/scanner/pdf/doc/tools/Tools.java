/*
 * Static helpers that tests call in a set order: freshApp first, then scan to store pages, then UI
 * taps each followed by idle or waitFor so that main-looper work runs. Each database helper builds
 * a new ScanRepository over the app database from DatabaseModule and blocks on a call run on the
 * io scheduler. A save uses pickFolder then saveAs: the first answers the pending folder request
 * with a tree URI served by Folder, and the second fills in the format sheet and the name dialog.
 * Folder's static dir is state shared between pickFolder and every provider call.
 */
package scanner.pdf.doc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.FreshApp;
import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.DatabaseModule;
import scanner.pdf.doc.ui.custom.choice.ChoiceDialog;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.FormatPickerSheet;

/**
 * Shared by the tool screens' tests: the app's own database and scans of pages drawn from known
 * text, waits for io work, the folder the system picker would return, and the choice, format and
 * file-name dialogs.
 */
final class Tools {

    /** The format sheet's buttons and the extension each one saves with. */
    static final int[] FORMATS = {R.id.o0, R.id.s0, R.id.q0, R.id.v0, R.id.C0, R.id.m0};
    /**
     * Kept in step with FORMATS: the button FORMATS[i] saves with EXTENSIONS[i], so index 2 gives
     * jpg and index 4 gives txt.
     */
    static final String[] EXTENSIONS = {"xls", "pdf", "jpg", "pptx", "txt", "docx"};

    private Tools() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh database and FileProvider roots for this test's app (both are kept per JVM). */
    static void freshApp() throws Exception {
        FreshApp.reset();
    }

    /**
     * Builds a new module, database handle and repository on every call; nothing is cached here.
     */
    static ScanRepository repository() {
        DatabaseModule module = new DatabaseModule();
        AppDatabase database = module.provideAppDatabase(app());
        return new ScanRepository(app(), module.provideScanDao(database), module.provideBillingDao(database));
    }

    static List<ScanEntity> scans() {
        // Takes the first emission of the all-scans stream, subscribed on the io scheduler, and
        // blocks the test thread until it arrives.
        return repository().getAllScans().subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** A stored jpg scan whose pages are images of the given texts; a text ending ".jpg" names a page that is no image. */
    static long scan(String... pages) throws IOException {
        // Paths in page order; paths.size() numbers the image files page0.png, page1.png and so
        // on.
        ArrayList<String> paths = new ArrayList<>();
        for (String text : pages) {
            File file = new File(app().getFilesDir(), "page" + paths.size() + ".png");
            // A name ending in .jpg is written under that name as plain bytes, giving a page that
            // does not decode as an image.
            if (text.endsWith(".jpg")) {
                file = new File(app().getFilesDir(), text);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write("not an image".getBytes());
                }
            } else {
                // A 900×200 white page with 64 px text drawn at x 40 and baseline 120.
                Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(64);
                canvas.drawText(text, 40, 120, paint);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            paths.add(file.getPath());
        }
        ScanEntity scan = new ScanEntity();
        scan.setName("Scan");
        scan.setFormat("jpg");
        scan.setCreatedAt(1L);
        scan.setImagePaths(paths);
        // Blocks until the create call emits, and returns the value it emits.
        return repository().createScan(scan).subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Idles the main looper until done holds (io work posts its results there), at most a minute. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is 60 s of wall time, counted from entry.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Idles the main looper for 50 ms and then sleeps 50 ms so io threads can post
            // results; the condition is checked again after each pair.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    static void idle() {
        // Runs main-looper work due within 300 ms; used after taps that post UI updates.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** Finds the row with this title through the choice dialog's search field and taps it. */
    static void choose(FragmentManager manager, String tag, String title) {
        // Idling first lets the dialog shown by the previous tap attach before it is looked up.
        idle();
        ChoiceDialog dialog = (ChoiceDialog) manager.findFragmentByTag(tag);
        ((EditText) dialog.requireView().findViewById(R.id.edit_search)).setText(title);
        idle();
        RecyclerView list = dialog.requireView().findViewById(R.id.recycle_list);
        // After filtering by the title, the first row is taken as the match; if other titles also
        // match, the row that comes first is the one tapped.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
    }

    /** Answers the screen's folder picker (a chooser over ACTION_OPEN_DOCUMENT_TREE) with a folder. */
    static File pickFolder(Activity activity) {
        // Takes the pending start-for-result, whose intent carries the tree request in
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent picker = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Each call points dir at the same cache folder, so files from earlier saves stay there.
        Folder.dir = new File(app().getCacheDir(), "picked");
        Folder.dir.mkdirs();
        // Registers Folder under AUTHORITY with MANAGE_DOCUMENTS as its read and write permission,
        // before the result below hands out a URI on it.
        ProviderInfo info = new ProviderInfo();
        info.authority = Folder.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = Manifest.permission.MANAGE_DOCUMENTS;
        info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(Folder.class).create(info);
        // A tree rooted at document id "root", which Folder.file maps to dir itself.
        Uri tree = DocumentsContract.buildTreeDocumentUri(Folder.AUTHORITY, "root");
        // Delivers RESULT_OK with the tree URI to the started request, as the system picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(tree));
        return Folder.dir;
    }

    /** Taps a format in the format sheet, then names the file in the title dialog. */
    static void saveAs(FragmentManager manager, int format, String name) {
        idle();
        // The sheet is found by this tag in the manager passed in, which differs between the OCR
        // fragment and the translate activity.
        FormatPickerSheet sheet = (FormatPickerSheet) manager.findFragmentByTag("SelectFileFormatBottomSheet");
        sheet.requireView().findViewById(format).performClick();
        idle();
        // The name dialog is the latest dialog shown, and btn_save submits it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
    }

    /** The documents provider behind the picked folder: one flat folder of files. */
    public static class Folder extends DocumentsProvider {
        static final String AUTHORITY = "scanner.pdf.doc.tools.folder";
        /**
         * Set by pickFolder before the provider is used; every document id resolves inside it.
         */
        static File dir;
        private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The id "root" is the folder itself; any other id is a file name directly inside it.
         */
        private File file(String id) {
            return "root".equals(id) ? dir : new File(dir, id);
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
        }

        @Override
        public Cursor queryDocument(String id, String[] projection) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            File file = file(id);
            // Folders allow creating children and files allow writing; the size is the file
            // length.
            cursor.addRow(new Object[]{id, file.getName(), file.isDirectory() ? Document.MIME_TYPE_DIR : "*/*",
                    file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE, file.length()});
            return cursor;
        }

        @Override
        public Cursor queryChildDocuments(String parent, String[] projection, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            // Lists dir whatever the parent id is, since there is only one folder level.
            for (String name : dir.list()) {
                cursor.addRow(new Object[]{name, name, "*/*", Document.FLAG_SUPPORTS_WRITE, new File(dir, name).length()});
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            // parseMode turns mode strings such as "w" or "rw" into open flags.
            return ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String createDocument(String parent, String mimeType, String name) throws FileNotFoundException {
            try {
                // The display name becomes the file name unchanged, so saves land in dir with no
                // added extension; createNewFile leaves an existing file as it is.
                new File(dir, name).createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
            // The returned id is the name, which file() maps back to the same file.
            return name;
        }

        @Override
        public boolean isChildDocument(String parent, String id) {
            // Every id is reported as a child of any parent.
            return true;
        }
    }
}
