/*
 * Checks the main screen's navigation drawer, its premium entry points and its scan search under
 * Robolectric, each test on a fresh database. Started screens are not run. Instead, the tests read
 * the intents the main activity recorded on its shadow, in the order they were made. The search
 * test seeds two named scans and waits for the list. It then reads names straight from the
 * ScansAdapter's data while the SearchView query changes.
 */
package scanner.pdf.doc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.scan.ScanEntity;
import scanner.pdf.doc.ui.main.about.AboutAppActivity;
import scanner.pdf.doc.ui.main.language.ChangeLanguageActivity;
import scanner.pdf.doc.ui.main.premium.PremiumActivity;
import scanner.pdf.doc.ui.main.scans.list.ScansAdapter;
import scanner.pdf.doc.ui.main.support.SupportActivity;

/** The drawer and the search on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        AppRun.freshDatabase();
    }

    @Test
    public void drawerOpensClosesAndEachEntryOpensItsScreen() {
        Activity main = AppRun.launchMain();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        ShadowActivity shadow = shadowOf(main);

        // The navigation button is found by its icon rather than by an id. AppRun.frames then lets
        // the drawer finish moving before isDrawerOpen is checked.
        clickNavigation(toolbar);
        AppRun.frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open closes the drawer and leaves the main screen running.
        main.onBackPressed();
        AppRun.frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        // getNextStartedActivity hands out recorded starts one at a time in order, so each check
        // right after its click sees that entry's screen.
        main.findViewById(R.id.support).performClick();
        assertEquals(SupportActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.changeLanguage).performClick();
        assertEquals(ChangeLanguageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.about).performClick();
        assertEquals(AboutAppActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        View tryPremium = main.findViewById(R.id.text_try_premium);
        assertEquals(View.VISIBLE, tryPremium.getVisibility());
        tryPremium.performClick();
        // The premium start is checked only after the main looper has advanced 300 ms past the
        // click.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertPremiumStarted(shadow);
        Menu menu = toolbar.getMenu();
        assertTrue(menu.findItem(R.id.action_premium).isVisible());
        menu.performIdentifierAction(R.id.action_premium, 0);
        // Both the banner and the toolbar's premium item start PremiumActivity for a result with
        // request code 27.
        assertPremiumStarted(shadow);

        // With the ready flag stored, a fresh launch hides both premium entry points.
        AppRun.prefs().setReady(true);
        Activity premiumMain = AppRun.launch();
        assertEquals(View.GONE, premiumMain.findViewById(R.id.text_try_premium).getVisibility());
        assertFalse(((Toolbar) premiumMain.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_premium).isVisible());
    }

    @Test
    public void searchFiltersScansByNameAndCloseClearsIt() {
        AppRun.seed("Invoice March", "Receipt");
        Activity main = AppRun.launchMain();
        RecyclerView list = main.findViewById(R.id.recycle_scans);
        AppRun.idleUntil(() -> names(list).size() == 2);

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_search, 0);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Mixed case shows that the match ignores case; submit is false, so the list follows the
        // typed text alone.
        search.setQuery("inVOICE", false);
        AppRun.idleUntil(() -> names(list).size() == 1);
        assertEquals(List.of("Invoice March"), names(list));

        // The search view's close button clears the query, and both scans come back.
        search.findViewById(R.id.search_close_btn).performClick();
        AppRun.idleUntil(() -> names(list).size() == 2);
    }

    /** The menu icon: the toolbar's button showing its navigation icon. */
    private static void clickNavigation(Toolbar toolbar) {
        // Compares each child's drawable by identity with the toolbar's navigation icon and clicks
        // every match; if none matches, nothing is clicked and the drawer assertion fails.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
    }

    private static void assertPremiumStarted(ShadowActivity shadow) {
        // Takes the next start-for-result off the shadow, so each call consumes one start and two
        // calls need two clicks.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(PremiumActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(27, started.requestCode);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the shown rows, so the count does not depend on
        // which rows are laid out.
        for (ScanEntity scan : ((ScansAdapter) list.getAdapter()).getData()) {
            names.add(scan.getName());
        }
        return names;
    }
}
