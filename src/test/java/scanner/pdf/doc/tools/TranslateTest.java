/*
 * Tests the translate screen opened with bundle_text. Translating before a target is chosen only
 * shows a toast and leaves the target empty. Once the source and target are chosen in the choice
 * dialogs, the text is translated through a local ServiceServer that setUp starts and points the
 * app at, and tearDown stops. The result is then copied, and saved in each format through the
 * Tools picker and dialogs, then checked against the stored scans and the picked folder.
 */
package scanner.pdf.doc.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.custom.choice.ChoiceDialog;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.translate.TranslateActivity;
import standin.service.ServiceServer;

/**
 * The translate screen as the OCR result opens it (bundle_text), translating through
 * TranslationService and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TranslateTest {

    private ServiceServer server;

    @Before
    public void setUp() throws Exception {
        Tools.freshApp();
        server = ServiceServer.start(0);
        // Sends the app's service requests to this server for the length of the test.
        server.useForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void needsATargetThenTranslatesCopiesAndSavesEachFormat() throws Exception {
        TranslateActivity screen = Robolectric.buildActivity(TranslateActivity.class,
                new Intent(Tools.app(), TranslateActivity.class).putExtra("bundle_text", "Good morning, my friend")).setup().get();
        FragmentManager dialogs = screen.getSupportFragmentManager();
        TextView target = screen.findViewById(R.id.text_target);
        assertEquals("Good morning, my friend", ((TextView) screen.findViewById(R.id.text_source)).getText().toString());
        screen.findViewById(R.id.button_translate).performClick();
        // Without a target language, translate only shows the select_target_lang toast.
        assertEquals(screen.getString(R.string.select_target_lang), ShadowToast.getTextOfLatestToast());
        assertEquals("", target.getText().toString());

        screen.findViewById(R.id.text_source_lng).performClick();
        Tools.idle();
        ChoiceDialog source = (ChoiceDialog) dialogs.findFragmentByTag("SourceLng");
        // The source list starts with the auto option, which is checked.
        assertEquals(screen.getString(R.string.auto), source.getChoices().get(0).getTitle());
        assertTrue(source.getChoices().get(0).getChecked());
        // Tools.choose filters each dialog by the title and taps the first row left.
        Tools.choose(dialogs, "SourceLng", "English");
        screen.findViewById(R.id.text_target_lng).performClick();
        Tools.choose(dialogs, "TargetLng", "Deutsch");
        assertEquals("Deutsch", ((TextView) screen.findViewById(R.id.text_target_lng)).getText().toString());
        screen.findViewById(R.id.button_translate).performClick();
        // The translation arrives from io work, so the test polls until the target is filled; the
        // expected German is the server's reply for this text.
        Tools.waitFor("the translation", () -> target.getText().length() > 0);
        assertEquals("Gut morgen, mein freund", target.getText().toString());

        screen.findViewById(R.id.image_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(target.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        File folder = null;
        // No scan exists beforehand here, unlike the OCR test, so after i + 1 saves the store
        // holds exactly i + 1 scans.
        for (int i = 0; i < Tools.FORMATS.length; i++) {
            screen.findViewById(R.id.image_save).performClick();
            folder = Tools.pickFolder(screen);
            Tools.saveAs(dialogs, Tools.FORMATS[i], "tr" + i);
            int saved = i + 1;
            Tools.waitFor("saved " + Tools.EXTENSIONS[i], () -> Tools.scans().size() == saved);
        }
        List<String> recorded = new ArrayList<>();
        for (ScanEntity scan : Tools.scans()) {
            recorded.add(scan.getName() + "." + scan.getFileType());
        }
        for (int i = 0; i < Tools.FORMATS.length; i++) {
            // recorded.toString() as the message lists what was saved whenever a format is
            // missing.
            assertTrue(recorded.toString(), recorded.contains("tr" + i + "." + Tools.EXTENSIONS[i]));
            assertTrue(new File(folder, "tr" + i).length() > 0);
        }
        // tr4 is the txt save, so it holds the translated text exactly.
        assertEquals(target.getText().toString(),
                new String(Files.readAllBytes(new File(folder, "tr4").toPath()), StandardCharsets.UTF_8));
        // The last save ends with the success_save_file toast.
        assertEquals(screen.getString(R.string.success_save_file), ShadowToast.getTextOfLatestToast());
    }
}
