/*
 * Walks the details screen's edit tabs. A tap on a tab starts that tab's screen, and handBack
 * feeds a prepared result back to the details screen. The first test retakes page one, stacks
 * date, sign and text overlays, and opens OCR with the scan's id. The second test uses sign and
 * text three times, checks their badges count down to "locked", and checks that each locked tab
 * opens the premium screen. A premium result then clears every lock. Use counts are kept in
 * preferences through PremiumFunctions, so they can be set before the screen opens.
 */
package scanner.pdf.doc.details;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.details.Fixture.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.model.PremiumFunctions;
import scanner.pdf.doc.ui.main.camera.CameraActivity;
import scanner.pdf.doc.ui.main.premium.PremiumActivity;
import scanner.pdf.doc.ui.main.scans.details.DetailsPhotoActivity;
import scanner.pdf.doc.ui.main.scans.details.more.date.DateActivity;
import scanner.pdf.doc.ui.main.scans.details.more.draw.DrawSignActivity;
import scanner.pdf.doc.ui.main.scans.details.more.ocr.OCRActivity;

/** The edit tabs, their screens and results, and the free-use locks on sign, text and OCR. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditTabsTest {

    @Before
    public void setUp() throws Exception {
        Fixture.reset();
    }

    @Test
    public void editTabsStartTheirScreensAndTakeTheirResults() throws Exception {
        ScanEntity scan = Fixture.seedScan("Form", 2);
        DetailsPhotoActivity details = Fixture.openDetails(scan);
        // The first two tabs carry no badge. Sign, text and OCR each start at 3 uses left.
        assertEquals(List.of("", "", "3", "3", "3"), List.of(badge(details, 0), badge(details, 1),
                badge(details, SIGN), badge(details, TEXT), badge(details, OCR)));

        IntentForResult camera = tapFor(details, RETAKE, CameraActivity.class, 20);
        // A retake asks the camera for exactly one image.
        assertEquals(1, camera.intent.getIntExtra("bundle_max_images", 0));
        File shot = Fixture.jpeg(Fixture.page(100, 100, 250), "shot.jpg");
        handBack(details, camera, "bundle_images", new String[]{shot.getPath()});
        // Polls until the stored first path differs from the seeded one. The retake stores a new
        // file with the shot's exact bytes and leaves the second page's path as it was.
        Fixture.waitUntil(() -> !scan.getImagePaths().get(0).equals(Fixture.stored(scan.getScanId()).getImagePaths().get(0)));
        String retaken = Fixture.stored(scan.getScanId()).getImagePaths().get(0);
        assertArrayEquals(Files.readAllBytes(shot.toPath()), Files.readAllBytes(new File(retaken).toPath()));
        assertEquals(scan.getImagePaths().get(1), Fixture.stored(scan.getScanId()).getImagePaths().get(1));

        File stamp = Fixture.jpeg(Fixture.page(60, 30, 0), "stamp.png");
        handBack(details, tapFor(details, DATE, DateActivity.class, 15), "bundle_photo_path", stamp.getPath());
        // Handing back a date overlay opens the overlay editing container on the page.
        assertEquals(View.VISIBLE, details.findViewById(R.id.container_edit_photo).getVisibility());
        handBack(details, tapFor(details, SIGN, DrawSignActivity.class, 12), "bundle_photo_path", stamp.getPath());
        addText(details, "Paid");
        // Overlays are listed in the order they were added: date, then sign, then text.
        assertEquals(List.of("Date", "Sign", "Text"), overlays(details));

        tab(details, OCR).performClick();
        Intent ocr = shadowOf(details).getNextStartedActivity();
        assertEquals(OCRActivity.class.getName(), ocr.getComponent().getClassName());
        // OCR is started as a plain activity, not for a result, with the scan id passed as a long.
        assertEquals((long) scan.getScanId(), ocr.getLongExtra("bundle_scan_id", -1));
    }

    @Test
    public void signTextAndOcrLockAfterThreeUsesUnlessPremium() throws Exception {
        // OCR uses are counted by the OCR screen under the tab's label, as it stores them
        PremiumFunctions counters = Fixture.prefs().getPremiumFunctions();
        // Three recorded OCR uses are saved before the screen opens, so its badge already reads
        // "locked" when the tabs are built.
        for (int i = 0; i < 3; i++) {
            counters.recordUsage("OCR");
        }
        Fixture.prefs().savePremiumFunctions(counters);
        File sign = Fixture.jpeg(Fixture.page(60, 30, 0), "sign.png");
        DetailsPhotoActivity details = Fixture.openDetails(Fixture.seedScan("Contract", 1));
        assertEquals("locked", badge(details, OCR));

        // Each round adds a sign and a text overlay and applies them. One apply counts a use for
        // both tabs, so their badges read 2, 1, then "locked".
        for (int use = 1; use <= 3; use++) {
            handBack(details, tapFor(details, SIGN, DrawSignActivity.class, 12), "bundle_photo_path", sign.getPath());
            addText(details, "use " + use);
            details.findViewById(R.id.image_apply_edit).performClick();
            Fixture.waitUntil(() -> details.findViewById(R.id.container_edit_photo).getVisibility() != View.VISIBLE);
            String left = use == 3 ? "locked" : String.valueOf(3 - use);
            assertEquals(List.of(left, left), List.of(badge(details, SIGN), badge(details, TEXT)));
        }

        IntentForResult premium = null;
        // Each locked tab now opens the premium screen instead of its own. Only the last request
        // is kept to reply to.
        for (int position : new int[]{SIGN, TEXT, OCR}) {
            premium = tapFor(details, position, PremiumActivity.class, 27);
        }

        Fixture.prefs().setReady(true);
        // An OK premium result, with the premium flag set, clears all three badges. The sign tab
        // then opens its own screen again.
        shadowOf(details).receiveResult(premium.intent, Activity.RESULT_OK, null);
        Fixture.idle();
        assertEquals(List.of("", "", ""), List.of(badge(details, SIGN), badge(details, TEXT), badge(details, OCR)));
        tapFor(details, SIGN, DrawSignActivity.class, 12);
    }
}
