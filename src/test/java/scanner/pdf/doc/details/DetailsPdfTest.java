/*
 * Covers the details screen for seeded scans: the n/N page counter while scrolling, renaming
 * through the title dialog, and saving as PDF. recordedPdf polls the scan table for a "pdf" row
 * whose only path is the PDF file named after the scan, then counts its pages with PdfReader.
 * After the save, the screen either shows the rating dialog or finishes at once, depending on the
 * rate-prompt preference. The second test sets that preference first.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.util.FileUtilsKt;

/** A scan's pages with the n/N counter, rename, save as PDF, the PDF as a scan, the rate prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailsPdfTest {

    @Before
    public void setUp() throws Exception {
        Fixture.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The PDF's page count, once the PDF scan is recorded. */
    private static int recordedPdf(String name) throws Exception {
        File pdf = new File(FileUtilsKt.getPdfDirectory(Fixture.app()), name + ".pdf");
        // Saving runs while the test goes on, so the row is polled for. Its paths must be exactly
        // a one-element list holding the PDF's path.
        Fixture.waitUntil(() -> Fixture.allScans().stream().anyMatch(s -> "pdf".equals(s.getFileType())
                && s.getImagePaths().equals(java.util.List.of(pdf.getPath()))));
        return new PdfReader(pdf.getPath()).getNumberOfPages();
    }

    @Test
    public void pagesRenamePremiumPdfThenRatePrompt() throws Exception {
        ScanEntity scan = Fixture.seedScan("Receipt", 3);
        DetailsPhotoActivity details = Fixture.openFromList();
        assertEquals("Receipt", text(details, R.id.text_scan_title));
        assertEquals("1/3", text(details, R.id.text_images_count));
        RecyclerView pages = details.findViewById(R.id.recycle_photos);
        // Scrolling by one full list width brings the next page into view, which moves the counter
        // from 1/3 to 2/3.
        pages.scrollBy(pages.getWidth(), 0);
        Fixture.idle();
        assertEquals("2/3", text(details, R.id.text_images_count));

        details.findViewById(R.id.text_scan_title).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("Trip");
        // Saving the dialog renames the scan. The title view updating is polled for, then the
        // stored row is checked so the name is known to be persisted.
        rename.findViewById(R.id.btn_save).performClick();
        Fixture.waitUntil(() -> "Trip".equals(text(details, R.id.text_scan_title)));
        assertEquals("Trip", Fixture.stored(scan.getScanId()).getName());

        Fixture.prefs().setReady(true);
        details.findViewById(R.id.text_save_pdf).performClick();
        // The PDF takes the new name "Trip" rather than "Receipt" and holds one page per scan
        // page.
        assertEquals(3, recordedPdf("Trip"));
        Fixture.waitUntil(() -> details.getSupportFragmentManager().findFragmentByTag("RatingDialog") != null);

        DialogFragment rating = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("RatingDialog");
        // Cancelling the rating dialog finishes the details screen with RESULT_OK and records that
        // the prompt has been shown.
        rating.getDialog().findViewById(R.id.btnCancel).performClick();
        Fixture.waitUntil(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(Fixture.prefs().isRatePromptShown());
    }

    @Test
    public void withoutPremiumThePdfFollowsTheNoAdPathAndTheScreenClosesOnceRated() throws Exception {
        Fixture.prefs().setRatePromptShown(true);
        DetailsPhotoActivity details = Fixture.openDetails(Fixture.seedScan("Letter", 1));
        // With a single page, the n/N counter is hidden altogether.
        assertEquals(View.GONE, details.findViewById(R.id.text_images_count).getVisibility());

        details.findViewById(R.id.text_save_pdf).performClick();
        assertEquals(1, recordedPdf("Letter"));
        Fixture.waitUntil(details::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The prompt is already marked as shown, so the screen finishes without adding the rating
        // fragment.
        assertEquals(null, details.getSupportFragmentManager().findFragmentByTag("RatingDialog"));
    }
}
