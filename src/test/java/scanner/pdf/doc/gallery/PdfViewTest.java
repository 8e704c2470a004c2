/*
 * Writes PDF files with the com.lowagie writer, stores them as scan rows through the app's own
 * database module and repository, and opens PdfViewActivity on the returned scan id. The first
 * test waits for the title, then checks the page count, the scroll handle's page number and pixels
 * sampled from each rendered page. The second test checks that a file that is not a PDF and a scan
 * with no file both end in the same error dialog. Both tests wait through GalleryHost.waitFor,
 * because the title and the dialog appear only after loading work has run.
 */
package scanner.pdf.doc.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static scanner.pdf.doc.gallery.GalleryHost.app;
import static scanner.pdf.doc.gallery.GalleryHost.start;
import static scanner.pdf.doc.gallery.GalleryHost.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.DatabaseModule;
import scanner.pdf.doc.ui.main.pdf.PdfViewActivity;
import scanner.pdf.doc.ui.main.pdf.ScrollHandleView;

/** A stored PDF scan in the PDF viewer, opened as the scans list opens it (bundle_scan_id). */
@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {

    @Before
    public void setUp() {
        // Fresh database for each test, so each store() call starts from an empty scans table.
        GalleryHost.reset();
    }

    @Test
    public void showsAStoredPdfScanWithItsTitlePageHandleAndPages() throws Exception {
        // A4 pages (595 x 842 pt): page 1 has a black square in its upper half, page 2 in its lower half.
        File pdf = new File(app().getFilesDir(), "Report.pdf");
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        PdfContentByte canvas = writer.getDirectContent();
        // PDF y counts up from the bottom: y 500 to 800 of 842 is 42 to 342 from the top, about
        // 0.05 to 0.41 of the height.
        canvas.rectangle(100, 500, 300, 300);
        canvas.fill();
        // The same direct-content canvas then draws on page 2, where y 50 to 350 is 492 to 792
        // from the top, about 0.58 to 0.94.
        document.newPage();
        canvas.rectangle(100, 50, 300, 300);
        canvas.fill();
        document.close();
        // The scan row holds the file's path, and its id is what the viewer receives.
        long scanId = store(pdf.getPath());

        PdfViewActivity viewer = start(PdfViewActivity.class,
                new Intent(app(), PdfViewActivity.class).putExtra("bundle_scan_id", scanId));
        // The title shows the file name, not the scan name "Report", once the document is open.
        waitFor(() -> "Report.pdf".equals(String.valueOf(viewer.getSupportActionBar().getTitle())));
        PDFView pages = viewer.findViewById(R.id.pdfView);
        assertEquals(2, pages.getPageCount());
        // The handle is a child view of the PDFView; the loop keeps the last such child, and null
        // means the viewer added none.
        ScrollHandleView handle = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof ScrollHandleView) {
                handle = (ScrollHandleView) pages.getChildAt(i);
            }
        }
        assertTrue(handle != null);
        assertEquals("1", pageText(handle));

        // Each page shows its own square (x 0.17-0.67 of the width; from the top, page 1 at
        // 0.05-0.41 and page 2 at 0.58-0.94 of the height) and white where the other page has one.
        Bitmap first = page(pages, 0);
        // x 0.4 lies within 0.17 to 0.67, and y 0.2 and 0.8 fall inside page 1's and page 2's
        // squares respectively, each outside the other page's square.
        assertDark(first, 0.4f, 0.2f, true);
        assertDark(first, 0.4f, 0.8f, false);
        Bitmap second = page(pages, 1);
        assertDark(second, 0.4f, 0.2f, false);
        assertDark(second, 0.4f, 0.8f, true);
    }

    /** The bitmap the viewer shows for a page, scrolled into view. */
    private static Bitmap page(PDFView pages, int index) {
        // The first child of the PDFView is taken as its RecyclerView of page images; scrolling
        // and then laying out makes the holder for the page exist.
        RecyclerView list = (RecyclerView) pages.getChildAt(0);
        list.scrollToPosition(index);
        GalleryHost.layout(pages);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        assertNotNull(holder);
        return ((BitmapDrawable) ((ImageView) holder.itemView).getDrawable()).getBitmap();
    }

    private static void assertDark(Bitmap page, float x, float y, boolean dark) {
        // Fractions become pixel coordinates, e.g. 0.4 of a 1080-pixel width is 432; a pixel
        // counts as dark only if all three channels are below 64.
        int pixel = page.getPixel(Math.round(x * page.getWidth()), Math.round(y * page.getHeight()));
        assertEquals(dark, Color.red(pixel) < 64 && Color.green(pixel) < 64 && Color.blue(pixel) < 64);
    }

    @Test
    public void tellsWhenAStoredScanCannotBeOpened() throws Exception {
        File broken = new File(app().getFilesDir(), "Broken.pdf");
        // Bytes that do not form a PDF, so opening fails instead of showing pages.
        Files.write(broken.toPath(), "not a PDF".getBytes());
        long brokenScan = store(broken.getPath());
        // store() with no paths gives the scan an empty path list.
        long emptyScan = store(); // a scan with no file
        assertEquals(app().getString(R.string.pdf_open_error), openError(brokenScan));
        assertEquals(app().getString(R.string.pdf_open_error), openError(emptyScan));
    }

    /** Opens the scan in the viewer and returns the message of the dialog it shows. */
    private static String openError(long scanId) throws Exception {
        start(PdfViewActivity.class, new Intent(app(), PdfViewActivity.class).putExtra("bundle_scan_id", scanId));
        // The wait needs a dialog that is showing. Each call dismisses its own dialog, so a second
        // call does not return early on the old one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /**
     * Builds the database and repository through the app's module, so the row lands where the
     * viewer reads it. blockingGet waits for the insert on the io scheduler and returns the new
     * id.
     */
    private static long store(String... paths) {
        DatabaseModule module = new DatabaseModule();
        AppDatabase database = module.provideAppDatabase(app());
        ScanRepository repository = new ScanRepository(app(), module.provideScanDao(database), module.provideBillingDao(database));
        ScanEntity scan = new ScanEntity();
        scan.setName("Report");
        scan.setFormat("pdf");
        scan.setCreatedAt(1000L);
        scan.setUpdatedAt(1000L);
        scan.setImagePaths(new ArrayList<>(Arrays.asList(paths)));
        return repository.createScan(scan).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static String pageText(ViewGroup handle) {
        // Returns the first TextView child's text, or null if there is none, which then fails the
        // comparison.
        for (int i = 0; i < handle.getChildCount(); i++) {
            View child = handle.getChildAt(i);
            if (child instanceof TextView) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
