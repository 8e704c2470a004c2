/*
 * Robolectric tests that drive the scans list in MainActivity through its rows, using the ScansApp
 * helpers. Each test first stores scans with real files, then launches and waits for their rows.
 * It taps a row, or a button inside one, and checks the screen started, the dialog shown, the
 * database or the files on disk. The rows come newest first by createdAt, so the tests pick each
 * scan's row position from its timestamp. The export test answers the folder picker with a tree
 * Uri that ScansApp.Docs serves over a real folder.
 */
package scanner.pdf.doc.scans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.scans.ScansApp.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.main.MainActivity;
import scanner.pdf.doc.ui.main.pdf.PdfViewActivity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;

/** A scan's row opens, renames, deletes, shares and exports it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanRowTest {

    @Before
    public void setUp() throws Exception {
        // Clears the database and FileProvider state, so no scans from an earlier test show up as
        // extra rows and upset the row counts.
        reset();
    }

    @Test
    public void opensEachFormatInItsViewer() throws Exception {
        // With createdAt 1000, 2000 and 3000 the rows read newest first: row 0 is Receipt (jpg),
        // row 1 is Report (pdf) and row 2 is Notes (txt).
        store("Notes", "txt", 1000L, "notes.txt");
        ScanEntity pdf = store("Report", "pdf", 2000L, "report.pdf");
        ScanEntity jpg = store("Receipt", "jpg", 3000L, "receipt.jpg");
        // Waits until the adapter holds three rows, so the taps below find a view holder at each
        // position.
        MainActivity main = launchWith(3);

        // Row 0 is the jpg scan, which opens the details screen for a result; its intent carries
        // the scan's database id.
        tap(main, 0, 0);
        Intent details = lastForResult(main).intent;
        assertEquals(DetailsPhotoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals((long) jpg.getScanId(), details.getLongExtra("bundle_scan_id", -1));
        tap(main, 1, 0);
        // lastStarted also drops any older started intents, so the next lookup sees only what the
        // following tap starts.
        Intent viewer = lastStarted(main);
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals((long) pdf.getScanId(), viewer.getLongExtra("bundle_scan_id", -1));
        // The txt scan goes to an outside viewer as a content Uri of the app's FileProvider, not
        // as a file path.
        tap(main, 2, 0);
        Intent view = lastStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("scanner.pdf.doc.provider", view.getData().getAuthority());
        assertEquals("text/plain", view.getType());
        // store wrote name + " content" into every file that is not a jpg, so reading the Uri back
        // through the resolver proves it points at the stored file.
        assertEquals("Notes content", new String(read(view.getData())));
    }

    @Test
    public void renameRefusesBlankNameAndSavesName() throws Exception {
        store("Receipt", "jpg", 1000L, "receipt.jpg");
        MainActivity main = launchWith(1);
        // The rename dialog opens with the scan's current name already filled in.
        tap(main, 0, R.id.btn_change_title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edit_text);
        assertEquals("Receipt", field.getText().toString());

        // A name of only spaces is refused: the field gets an error and the dialog stays open.
        field.setText("  ");
        dialog.findViewById(R.id.btn_save).performClick();
        assertNotNull(field.getError());
        assertTrue(dialog.isShowing());
        field.setText("Taxes");
        dialog.findViewById(R.id.btn_save).performClick();
        // The new name is saved in the background, so this polls the database before checking the
        // row's title.
        waitFor("the new name stored", () -> "Taxes".equals(stored().get(0).getName()));
        assertEquals(Collections.singletonList("Taxes"), rowTitles(main));
    }

    @Test
    public void deleteAsksThenRemovesRowAndFiles() throws Exception {
        // A scan with two pages, so the test checks that every page file is removed, not just the
        // first.
        ScanEntity scan = store("Receipt", "jpg", 1000L, "page1.jpg", "page2.jpg");
        MainActivity main = launchWith(1);
        // The first delete is cancelled with the negative button and must leave the scan in place.
        tap(main, 0, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The second delete is confirmed with the positive button.
        tap(main, 0, R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Removal runs in the background; once the adapter is empty, the database and each page
        // file are checked.
        waitFor("the row gone", () -> list(main).getAdapter().getItemCount() == 0);
        assertTrue(stored().isEmpty());
        for (String path : scan.getImagePaths()) {
            assertFalse(new File(path).exists());
        }
    }

    @Test
    public void shareSendsEveryImageOrTheFile() throws Exception {
        // createdAt 1000 and 2000 put the jpg scan in row 0 and the pdf scan in row 1.
        store("Report", "pdf", 1000L, "report.pdf");
        ScanEntity jpg = store("Receipt", "jpg", 2000L, "page1.jpg", "page2.jpg");
        MainActivity main = launchWith(2);

        // An image scan is shared as one SEND_MULTIPLE intent with one stream per page, in page
        // order; each stream's bytes are compared with its page file.
        tap(main, 0, R.id.btn_share);
        Intent images = lastStarted(main);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        List<Uri> streams = images.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(new File(jpg.getImagePaths().get(i)).toPath()), read(streams.get(i)));
        }
        // For a file scan, the started intent carries the actual send intent in its EXTRA_INTENT.
        tap(main, 1, R.id.btn_share);
        Intent file = lastStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, file.getAction());
        assertEquals("application/pdf", file.getType());
        assertEquals("Report content", new String(read(file.getParcelableExtra(Intent.EXTRA_STREAM))));
    }

    @Test
    public void exportWritesIntoChosenFolder() throws Exception {
        store("Report", "pdf", 1000L, "report.pdf");
        ScanEntity receipt = store("Receipt", "jpg", 2000L, "page1.jpg", "page2.jpg");
        MainActivity main = launchWith(2);
        // pickedTree creates this folder and makes ScansApp.Docs serve it under the returned tree
        // Uri.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "picked");
        Uri tree = pickedTree(folder);

        // Both pages get the same display name, so Docs gives the second one a " (1)" suffix.
        // After sorting, "Receipt copy (1).jpg" comes first, because a space sorts before a
        // period.
        export(main, 0, tree, "Receipt copy");
        assertEquals(Arrays.asList("Receipt copy (1).jpg", "Receipt copy.jpg"), sorted(folder.list()));
        // store writes each page as a 200x300 JPEG, so a height of 300 shows the page kept its
        // source height.
        assertEquals(300, BitmapFactory.decodeFile(new File(folder, "Receipt copy (1).jpg").getPath()).getHeight());
        // Row 1 is the pdf scan; its file is copied byte for byte into "Report copy.pdf".
        export(main, 1, tree, "Report copy");
        assertEquals("Report content", new String(Files.readAllBytes(new File(folder, "Report copy.pdf").toPath())));
        assertEquals(app().getString(R.string.success_save_file), ShadowToast.getTextOfLatestToast());

        // A page that no longer decodes: the export stops and reports no success.
        Files.write(new File(receipt.getImagePaths().get(0)).toPath(), "not an image".getBytes());
        // The count is compared rather than the latest text, because the latest toast would still
        // be the earlier success message.
        int toasts = ShadowToast.shownToastCount();
        export(main, 0, tree, "Receipt again");
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** Save on the row -> the folder picker (document tree) -> its tree Uri -> the file name. */
    private static void export(MainActivity main, int row, Uri tree, String name) {
        // The save button starts a chooser for a result; the tree picker is the intent inside its
        // EXTRA_INTENT.
        tap(main, row, R.id.btn_save);
        IntentForResult chooser = lastForResult(main);
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The result is delivered against the chooser intent, since that is the request the
        // activity started; its data is the tree Uri, as a picker returns it.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(tree));
        // Picking the folder opens a name dialog; its text becomes the display name given to
        // Docs.createDocument.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
        // Runs the main-looper work posted by the save before the caller checks the folder.
        idle();
    }

    /**
     * File.list gives no fixed order, so the names are sorted in place to compare them with a
     * fixed list.
     */
    private static List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
