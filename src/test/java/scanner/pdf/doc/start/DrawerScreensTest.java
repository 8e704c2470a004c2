/*
 * Drives four screens reached from the main screen's drawer and toolbar through Robolectric, each
 * test starting after AppRun.freshDatabase. The drawer entries go through open, which starts the
 * intent the main activity recorded when the entry was clicked. Premium is reached from the
 * toolbar menu instead, and its result is handed back to the main screen by hand. The support test
 * points the app at a ServiceServer and checks what it received. The language test switches the
 * app to Russian, which is why tearDown restores the default locale and stops any server.
 */
package scanner.pdf.doc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.LanguageItem;
import scanner.pdf.doc.ui.main.MainActivity;
import scanner.pdf.doc.ui.main.language.LanguageAdapter;
import scanner.pdf.doc.ui.splash.SplashActivity;
import standin.service.ServiceServer;

/** Support, about, change language and premium, each opened from the main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Read when JUnit builds the instance for each test, so tearDown can undo the language test's
     * switch; without it later tests could read strings in the chosen language.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Set only by the support test and null in the others, hence the null check before stopping
     * it.
     */
    private ServiceServer server;

    @Before
    public void setUp() {
        AppRun.freshDatabase();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        if (server != null) {
            server.stop();
        }
    }

    /** The screen the drawer entry opens. */
    private static Activity open(int entry) {
        // Launches the main screen, clicks the drawer entry with the given view id and starts
        // whatever intent that click recorded on the main activity's shadow.
        Activity main = AppRun.launchMain();
        main.findViewById(entry).performClick();
        return AppRun.start(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void supportNamesTheEmptyFieldThenSendsToTheServer() throws Exception {
        server = ServiceServer.start(0);
        server.useForApp();
        Activity support = open(R.id.support);
        EditText name = support.findViewById(R.id.edit_name);
        EditText email = support.findViewById(R.id.edit_email);
        EditText message = support.findViewById(R.id.edit_msg);

        // Each send with a required field blank shows a dialog naming the first blank one, in the
        // order name, email, message; filling one field moves the complaint on to the next.
        assertEquals(support.getString(R.string.support_fill_name), sendAndRead(support));
        name.setText("Anna");
        assertEquals(support.getString(R.string.support_fill_email), sendAndRead(support));
        email.setText("anna@example.com");
        assertEquals(support.getString(R.string.support_fill_msg), sendAndRead(support));
        message.setText("The export button does nothing");
        support.findViewById(R.id.text_send).performClick();
        // The success dialog is not there straight after the click, so idleUntil runs the looper
        // until the newest dialog's text matches support_success.
        AppRun.idleUntil(() -> AppRun.text(AppRun.latestDialog()).equals(support.getString(R.string.support_success)));

        // Exactly one message arrives, carrying the typed text; the three blocked sends before it
        // reached nothing on the server.
        assertEquals(1, server.getMessages().size());
        assertTrue(server.getMessages().get(0).contains("The export button does nothing"));
        // Confirming the success dialog is what finishes the support screen.
        AppRun.ok(AppRun.latestDialog());
        assertTrue(support.isFinishing());
    }

    /**
     * Clicks send, reads the newest dialog's text and confirms it, so that dialog is gone and the
     * next call reads a fresh one.
     */
    private static String sendAndRead(Activity support) {
        support.findViewById(R.id.text_send).performClick();
        AlertDialog dialog = AppRun.latestDialog();
        String text = AppRun.text(dialog);
        AppRun.ok(dialog);
        return text;
    }

    @Test
    public void aboutShowsTheVersionAndBackCloses() {
        Activity about = open(R.id.about);
        assertEquals("1.5.8(72)", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void changeLanguageTicksTheCurrentOneAndRestartsInTheChosenOne() {
        Activity screen = open(R.id.changeLanguage);
        RecyclerView list = screen.findViewById(R.id.recycle_languages);
        LanguageAdapter adapter = (LanguageAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Each row becomes its name plus " ticked" when selected, so one list comparison checks
        // both the order of the languages and which one is marked as current.
        for (LanguageItem row : adapter.getData()) {
            rows.add(row.getName() + (row.isSelected() ? " ticked" : ""));
        }
        assertEquals(List.of("English ticked", "Русский"), rows);

        // Picking the second row and then Done restarts the app from SplashActivity and finishes
        // this screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(screen).clickMenuItem(R.id.action_done);
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // After following the restart through to the main screen, the same string id resolves to
        // the Russian text, so the choice applies app-wide.
        Activity main = AppRun.follow(AppRun.start(restart));
        assertTrue(main instanceof MainActivity);
        assertEquals("О приложении", main.getString(R.string.about_app));
    }

    @Test
    public void premiumShowsTheOfferAndClosesCancelledLeavingPremiumOff() {
        Activity main = AppRun.launchMain();
        shadowOf(main).clickMenuItem(R.id.action_premium);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity premium = AppRun.start(request.intent);
        assertTrue(((RecyclerView) premium.findViewById(R.id.recycle_privileges)).getAdapter().getItemCount() > 0);
        // The price line is polled until it reads premium_unavailable, because it is not set at
        // the moment the screen opens.
        AppRun.idleUntil(() -> ((TextView) premium.findViewById(R.id.text_price)).getText().toString()
                .equals(premium.getString(R.string.premium_unavailable)));

        // Subscribe shows the "purchase unavailable" dialog; confirming it ends the screen with
        // RESULT_CANCELED.
        premium.findViewById(R.id.btn_subscribe).performClick();
        assertEquals(premium.getString(R.string.premium_purchase_unavailable), AppRun.text(AppRun.latestDialog()));
        AppRun.ok(AppRun.latestDialog());
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(premium).getResultCode());

        // The premium screen's result is handed to main through the shadow, because Robolectric
        // does not deliver it on its own; premium stays off and the try-premium banner stays
        // visible.
        shadowOf(main).receiveResult(request.intent, shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        assertFalse(AppRun.prefs().isReady());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_try_premium).getVisibility());
    }
}
