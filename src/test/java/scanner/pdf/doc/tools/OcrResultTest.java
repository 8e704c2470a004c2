/*
 * Checks the OCR result screen after a two-page scan is analysed: paging through results, search
 * highlighting, copy, share, the hand-off to translate, and saving in every format. setUp resets
 * the app and opens the OCR screen through OcrAnalyzeTest on pages drawn from two known texts. It
 * then taps fileModeFrame and waits for the analysis, after which both tests read the recognised
 * pages from the result fragment's page adapter. Saves go through the shared Tools helpers, which
 * answer the folder picker and the format and name dialogs, and each save is confirmed by counting
 * stored scans.
 */
package scanner.pdf.doc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.model.TextBlock;
import scanner.pdf.doc.ui.custom.HighlightSpan;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.result.OCRResultFragment;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateActivity;
import scanner.pdf.doc.util.FileUtils;

/** The OCR result of a whole two-page scan, its actions and its saves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OcrResultTest {

    private OCRActivity screen;
    private OCRResultFragment result;
    /**
     * Filled in setUp and read by both tests and by allText, so expected text always comes from
     * what the screen recognised rather than from the input strings.
     */
    private List<TextBlock> pages;

    @Before
    public void setUp() throws Exception {
        Tools.freshApp();
        screen = OcrAnalyzeTest.open("Invoice total paid", "Second page words");
        screen.findViewById(R.id.fileModeFrame).performClick();
        result = OcrAnalyzeTest.analyse(screen);
        pages = result.getResultPageAdapter().getItems();
    }

    /**
     * Expected text for copy, share and the txt save: both pages joined by one blank line, so
     * pages "A" and "B" give "A\n\nB".
     */
    private String allText() {
        return pages.get(0).getText() + "\n\n" + pages.get(1).getText();
    }

    @Test
    public void pagesSearchCopyShareAndTranslate() throws Exception {
        // Recognition may add characters around the words, so each page is checked with contains,
        // and its full text is the failure message.
        assertEquals(2, pages.size());
        assertTrue(pages.get(0).getText(), pages.get(0).getText().contains("Invoice total paid"));
        assertTrue(pages.get(1).getText(), pages.get(1).getText().contains("Second page words"));
        TextView count = screen.findViewById(R.id.text_result_count);
        // The counter reads current page over page count; moving to the last page hides btn_next,
        // and moving back to the first hides btn_back.
        assertEquals("1/2", count.getText().toString());
        screen.findViewById(R.id.btn_next).performClick();
        // Tools.idle runs the page change posted to the main looper before the counter is read.
        Tools.idle();
        assertEquals("2/2", count.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_next).getVisibility());
        screen.findViewById(R.id.btn_back).performClick();
        Tools.idle();
        assertEquals("1/2", count.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_back).getVisibility());

        Toolbar toolbar = screen.findViewById(R.id.toolbar_view);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("TOTAL", false);
        // The query "TOTAL" is upper case while page 0 holds "total", so exactly one HighlightSpan
        // over "total" shows the match ignores case; waitFor polls because the span may only
        // appear after queued work runs.
        Tools.waitFor("the highlight", () -> {
            CharSequence shown = ((TextView) pages.get(0).getView()).getText();
            HighlightSpan[] spans = ((Spanned) shown).getSpans(0, shown.length(), HighlightSpan.class);
            return spans.length == 1 && "total".equals(shown.subSequence(((Spanned) shown).getSpanStart(spans[0]),
                    ((Spanned) shown).getSpanEnd(spans[0])).toString());
        });

        // Copy and share both carry all pages, not just the current one.
        screen.findViewById(R.id.container_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(allText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.container_share).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the
        // action and text are read from the inner intent.
        Intent share = shadowOf(screen).getNextStartedActivity();
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(allText(), sent.getStringExtra(Intent.EXTRA_TEXT));

        // Moves to page 2 first, so the translate extra shows that only the current page is sent.
        screen.findViewById(R.id.btn_next).performClick();
        Tools.idle();
        screen.findViewById(R.id.container_translate).performClick();
        Intent translate = shadowOf(screen).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), translate.getComponent().getClassName());
        assertEquals(pages.get(1).getText(), translate.getStringExtra("bundle_text"));
    }

    @Test
    public void savesEachFormatToThePickedFolderAndRecordsIt() throws Exception {
        // Keeps the last picked folder; pickFolder returns the same cache directory on every
        // round.
        File folder = null;
        for (int i = 0; i < Tools.FORMATS.length; i++) {
            // Each format needs its own save tap, folder answer and file name.
            screen.findViewById(R.id.container_save).performClick();
            folder = Tools.pickFolder(screen);
            Tools.saveAs(result.getChildFragmentManager(), Tools.FORMATS[i], "ocr" + i);
            // The jpg save shows one more dialog; edit_number gets "2" before saving, and the
            // width check below compares the image with the view of page index 1.
            if ("jpg".equals(Tools.EXTENSIONS[i])) {
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_number)).setText("2");
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
            }
            // Copied into a final local for the lambda. The setUp scan is already stored, so after
            // i + 1 saves the count is i + 2; for example, after the first save it is 2.
            int saved = i + 1;
            Tools.waitFor("saved " + Tools.EXTENSIONS[i], () -> Tools.scans().size() == 1 + saved);
        }
        List<String> recorded = new ArrayList<>();
        // Every stored scan, the setUp one included, must have a non-empty first image file.
        for (ScanEntity scan : Tools.scans()) {
            recorded.add(scan.getName() + "." + scan.getFileType());
            assertTrue(new File(scan.getImagePaths().get(0)).length() > 0);
        }
        // Each format is checked in three places: the database record with its extension, a file
        // in the export directory, and a file with no extension in the picked folder.
        File export = FileUtils.getExportDirectory(Tools.app());
        for (int i = 0; i < Tools.FORMATS.length; i++) {
            assertTrue(recorded.contains("ocr" + i + "." + Tools.EXTENSIONS[i]));
            assertTrue(new File(export, "ocr" + i + "." + Tools.EXTENSIONS[i]).length() > 0);
            assertTrue(new File(folder, "ocr" + i).length() > 0);
        }
        // Index 4 is txt, so ocr4 holds exactly the joined page text; index 2 is jpg, so ocr2
        // decodes to an image as wide as page 2's view.
        assertEquals(allText(), new String(Files.readAllBytes(new File(folder, "ocr4").toPath()), StandardCharsets.UTF_8));
        assertEquals(pages.get(1).getView().getWidth(), BitmapFactory.decodeFile(new File(folder, "ocr2").getPath()).getWidth());
        // Once the saves are done, the result fragment holds a RatingDialog.
        assertNotNull(result.getChildFragmentManager().findFragmentByTag("RatingDialog"));
    }
}
