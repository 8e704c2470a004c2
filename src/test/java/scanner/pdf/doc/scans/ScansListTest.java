/*
 * Robolectric tests of the scans list's states. They check the placeholder shown when no scans are
 * stored, a pull to refresh that picks up scans written by another database instance, newest
 * first, and a refused permission that leads to a dialog and then closes the screen. Each test
 * resets app state first and launches through ScansApp.
 */
package scanner.pdf.doc.scans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static scanner.pdf.doc.scans.ScansApp.*;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import scanner.pdf.doc.R;
import scanner.pdf.doc.data.db.AppDatabase;
import scanner.pdf.doc.ui.main.MainActivity;

/** The scans list after the permission check, pull to refresh, and the refused permission. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScansListTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void placeholderThenPullShowsStoredScansNewestFirst() throws Exception {
        MainActivity main = launch(true);
        // No scans are stored, so once loading ends the placeholder is shown instead of rows.
        waitFor("placeholder", () -> main.findViewById(R.id.container_placeholder).getVisibility() == View.VISIBLE);

        // Another writer adds scans; the list learns of them only when pulled.
        AppDatabase other = Room.databaseBuilder(app(), AppDatabase.class, "AbodeScan.db").build();
        // The second Room instance opens the database file under the same name as the app's, so
        // these scans land where the app reads them; createdAt 2000 puts Newer above Older.
        store(other, "Older", "jpg", 1000L, "older.jpg");
        store(other, "Newer", "pdf", 2000L, "newer.pdf");
        other.close();
        // Scans written after launch appear only after this reload.
        pull(main.findViewById(R.id.swipe_layout));

        waitFor("two rows", () -> list(main).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Newer", "Older"), rowTitles(main));
        assertEquals(View.GONE, main.findViewById(R.id.container_placeholder).getVisibility());
        // The spinner turned on by pull must be off again once the load finishes.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_layout)).isRefreshing());
    }

    @Test
    public void refusedPermissionShowsDialogThenClosesScreen() {
        MainActivity main = launch(false);
        // MainActivity asks for its permissions at launch; the answer is fed back directly, with
        // -1 (PERMISSION_DENIED) for each one.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, -1);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.no_permission), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No rows are loaded when the permissions are refused.
        assertEquals(0, list(main).getAdapter().getItemCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the dialog finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    /**
     * Pulls the list: SwipeRefreshLayout tells its listener once its spinner animation ends, which
     * does not run here, so the listener it was given is called as the widget would.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reads SwipeRefreshLayout's private mListener field, so this depends on that field name
        // in the library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Shows the spinner as a real pull would, so the test can check that loading turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }
}
