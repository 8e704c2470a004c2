/*
 * Checks the first-run intro: paging with the next button, closing from the last page, the stored
 * intro flag and version code, and the reviews pager that plays only on the last page. Each test
 * starts on a fresh database, so the first AppRun.launch shows IntroActivity. AppRun.follow reads
 * where the intro went, and a later launch goes straight to MainActivity.
 */
package scanner.pdf.doc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.R;
import scanner.pdf.doc.prefs.AppPrefs;
import scanner.pdf.doc.ui.intro.IntroActivity;
import scanner.pdf.doc.ui.main.MainActivity;

/** The start and the intro. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRun.freshDatabase();
    }

    @Test
    public void firstRunShowsIntroClosedOnLastPageLaterRunGoesToMain() {
        Activity intro = AppRun.launch();
        assertTrue(intro instanceof IntroActivity);
        // Three clicks reach index 3, the last intro page, as the next test checks one click at a
        // time.
        for (int page = 1; page <= 3; page++) {
            intro.findViewById(R.id.btn_next).performClick();
        }
        // frames lets the page change settle before the close icon's visibility is read.
        AppRun.frames(intro);
        View close = intro.findViewById(R.id.image_close);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertTrue(AppRun.follow(intro) instanceof MainActivity);
        // A second launch skips the intro, so closing it stored that the intro was seen.
        assertTrue(AppRun.launch() instanceof MainActivity);
    }

    @Test
    public void nextPagesToTheLastPageThenOpensMainAndStoresTheFlag() {
        Activity intro = AppRun.launch();
        TextView next = intro.findViewById(R.id.btn_next);
        for (int page = 1; page <= 3; page++) {
            next.performClick();
            assertEquals(page, ((ViewPager) intro.findViewById(R.id.vp_intro)).getCurrentItem());
        }
        // On the last page the button reads the "use" string and has started nothing yet; only the
        // fourth click opens the main screen.
        assertEquals(intro.getString(R.string.use), next.getText().toString());
        assertTrue(shadowOf(intro).getNextStartedActivity() == null);

        next.performClick();
        assertTrue(AppRun.follow(intro) instanceof MainActivity);
        AppPrefs prefs = AppRun.prefs();
        assertTrue(prefs.isIntroShown());
        // The stored version code 72 matches the number in brackets on the about screen's
        // "1.5.8(72)".
        assertEquals(72, prefs.getVersionCode());
    }

    @Test
    public void reviewsPlayOnTheLastPageAndNotAfterItIsLeft() {
        Activity intro = AppRun.launch();
        ViewPager pages = intro.findViewById(R.id.vp_intro);
        for (int page = 1; page <= 3; page++) {
            intro.findViewById(R.id.btn_next).performClick();
        }
        pages.setCurrentItem(2); // left before the reviews start to play
        // Ten seconds on page 2 leave the reviews pager on its first item.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ViewPager reviews = intro.findViewById(R.id.vp_reviews);
        assertEquals(0, reviews.getCurrentItem());

        pages.setCurrentItem(3);
        // Back on page 3, five seconds move the reviews on by one item.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, reviews.getCurrentItem());
    }
}
