/*
 * Opens the OCR screen on a scan stored by Tools.scan, picks a language through the analyse step
 * and runs recognition. It then reads the result fragment's pages and the stored premium usage.
 * The failure case stores a page named broken.jpg and follows the error dialog to the language
 * picker. The static helpers open, fragment and analyse wait on the screen's state with
 * Tools.waitFor before returning, so the tests read settled views.
 */
package scanner.pdf.doc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.TextBlock;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.analyze.OCRAnalyzeFragment;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultFragment;

/**
 * The OCR screen as the details screen's OCR tab opens it (the scan id), recognising the
 * scan's images through the recognition replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OcrAnalyzeTest {

    @Before
    public void setUp() throws Exception {
        Tools.freshApp();
    }

    /** The OCR screen for a stored scan of these pages, once the scan has loaded. */
    static OCRActivity open(String... pages) throws Exception {
        long id = Tools.scan(pages);
        OCRActivity screen = Robolectric.buildActivity(OCRActivity.class,
                new Intent(Tools.app(), OCRActivity.class).putExtra("bundle_scan_id", id)).setup().get();
        // A click listener on the action button is taken as the sign that the scan has loaded.
        Tools.waitFor("the scan", () -> screen.findViewById(R.id.actionButton).hasOnClickListeners());
        return screen;
    }

    static <T extends Fragment> T fragment(OCRActivity screen, Class<T> type) {
        // Returns the first fragment of the type that is added and has a view. It returns null if
        // none does, which the tests use to check that a step is not shown.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the analyse button and waits for the result screen. */
    static OCRResultFragment analyse(OCRActivity screen) throws Exception {
        screen.findViewById(R.id.actionButton).performClick();
        // Waits until the result fragment is present, then idles once more before returning it.
        Tools.waitFor("the recognised text", () -> fragment(screen, OCRResultFragment.class) != null);
        Tools.idle();
        return fragment(screen, OCRResultFragment.class);
    }

    @Test
    public void readsTheFirstPageInTheChosenLanguage() throws Exception {
        OCRActivity screen = open("Invoice total paid", "Second page words");
        TextView language = screen.findViewById(R.id.atv_languages);
        assertEquals("English", language.getText().toString());
        language.performClick();
        // The language picker lives in the analyse fragment's child fragment manager, under the
        // tag SingleChoiceSearchDialog.
        Tools.choose(fragment(screen, OCRAnalyzeFragment.class).getChildFragmentManager(), "SingleChoiceSearchDialog", "Deutsch");
        assertEquals("Deutsch", language.getText().toString());

        OCRResultFragment result = analyse(screen);
        // Two pages are stored, but the result holds a single block, taken from the first page.
        assertEquals(1, result.getResultPageAdapter().getCount());
        TextBlock page = result.getResultPageAdapter().getItems().get(0);
        assertTrue(page.getText(), page.getText().contains("Invoice total paid"));
        // Once results show, the step container is hidden and the toolbar title switches to the
        // recognised-text string.
        assertEquals(View.GONE, screen.findViewById(R.id.container_step).getVisibility());
        assertEquals(screen.getString(R.string.ocr_analyze_recognized_text),
                ((Toolbar) screen.findViewById(R.id.toolbar_view)).getTitle().toString());
        String ocr = screen.getString(R.string.ocr);
        // A new AppPrefs reads the stored usage for the OCR function, which is 1 after this single
        // analysis.
        assertEquals(1, new AppPrefs(Tools.app(), new Gson()).getPremiumFunctions().getUsage(ocr));
    }

    @Test
    public void unreadablePageShowsTheFailureDialog() throws Exception {
        // A page named broken.jpg leads to the failure dialog, recognised by its change-language
        // button.
        OCRActivity screen = open("broken.jpg");
        screen.findViewById(R.id.actionButton).performClick();
        Tools.waitFor("the failure dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_change_language) != null;
        });
        Dialog failure = ShadowDialog.getLatestDialog();
        // That button closes the dialog and opens the language picker, and no result screen
        // appears.
        failure.findViewById(R.id.btn_change_language).performClick();
        Tools.idle();
        assertFalse(failure.isShowing());
        assertNotNull(fragment(screen, OCRAnalyzeFragment.class).getChildFragmentManager()
                .findFragmentByTag("SingleChoiceSearchDialog"));
        assertEquals(null, fragment(screen, OCRResultFragment.class));
    }
}
