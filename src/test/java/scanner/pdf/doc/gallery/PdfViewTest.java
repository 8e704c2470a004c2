package scanner.pdf.doc.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static scanner.pdf.doc.gallery.GalleryHost.app;
import static scanner.pdf.doc.gallery.GalleryHost.start;
import static scanner.pdf.doc.gallery.GalleryHost.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.data.db.repository.ScanRepository;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.di.module.DatabaseModule;
import scanner.pdf.doc.ui.main.pdf.PdfViewActivity;
import scanner.pdf.doc.ui.main.pdf.ScrollHandleView;

/** J16: a stored PDF scan in the PDF viewer, opened as the scans list opens it (bundle_scan_id). */
@RunWith(RobolectricTestRunner.class)
public class PdfViewTest {

    @Before
    public void setUp() {
        GalleryHost.reset();
    }

    @Test
    public void showsAStoredPdfScanWithItsTitleAndPageHandle() throws Exception {
        File pdf = new File(app().getFilesDir(), "Report.pdf");
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(pdf));
        document.open();
        document.add(new Paragraph("one"));
        document.newPage();
        document.add(new Paragraph("two"));
        document.close();
        long scanId = store(pdf);

        PdfViewActivity viewer = start(PdfViewActivity.class,
                new Intent(app(), PdfViewActivity.class).putExtra("bundle_scan_id", scanId));
        waitFor(() -> "Report.pdf".equals(String.valueOf(viewer.getSupportActionBar().getTitle())));
        PDFView pages = viewer.findViewById(R.id.pdfView);
        assertEquals(2, pages.getPageCount());
        ScrollHandleView handle = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof ScrollHandleView) {
                handle = (ScrollHandleView) pages.getChildAt(i);
            }
        }
        assertTrue(handle != null);
        assertEquals("1", pageText(handle));
    }

    private static long store(File pdf) {
        DatabaseModule module = new DatabaseModule();
        AppDatabase database = module.provideAppDatabase(app());
        ScanRepository repository = new ScanRepository(app(), module.providePageDao(database), module.provideDocumentDao(database));
        ScanEntity scan = new ScanEntity();
        scan.setName("Report");
        scan.setFormat("pdf");
        scan.setCreatedAt(1000L);
        scan.setUpdatedAt(1000L);
        scan.setImagePaths(new ArrayList<>(Collections.singletonList(pdf.getPath())));
        return repository.createScan(scan).subscribeOn(Schedulers.io()).blockingGet();
    }

    private static String pageText(ViewGroup handle) {
        for (int i = 0; i < handle.getChildCount(); i++) {
            View child = handle.getChildAt(i);
            if (child instanceof TextView) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
