/*
 * Walks from a seeded scan on the main screen to its details screen, saves a PDF there and drives
 * the rating dialog that appears. Ratings are picked by touch events on the smile view at computed
 * positions. The results are read from the dialog's views, the latest toast and the store intent
 * recorded on the details activity's shadow.
 */
package scanner.pdf.doc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import scanner.pdf.doc.R;

/** The rating dialog that follows the first PDF saved from the details screen. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    @Before
    public void setUp() {
        AppRun.freshDatabase();
    }

    @Test
    public void smilesReviewFieldEmptySendToastAndFiveOpensTheStorePage() {
        AppRun.seed("Contract");
        AppRun.prefs().setReady(true);
        Activity main = AppRun.launchMain();
        RecyclerView list = main.findViewById(R.id.recycle_scans);
        // Waits for both the row in the adapter and its laid-out view holder, because the click
        // needs the holder's view.
        AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        FragmentActivity details = (FragmentActivity) AppRun.start(shadowOf(main).getNextStartedActivityForResult().intent);
        AppRun.idleUntil(() -> details.findViewById(R.id.text_save_pdf).isShown());

        details.findViewById(R.id.text_save_pdf).performClick();
        // The dialog is looked up by its fragment tag only once it exists, not straight after the
        // save click.
        AppRun.idleUntil(() -> details.getSupportFragmentManager().findFragmentByTag("RatingDialog") != null);
        View dialog = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("RatingDialog")).requireView();
        TextView send = dialog.findViewById(R.id.btnSend);

        send.performClick();
        // Send with no smile picked only shows a toast; the dialog stays up for the taps that
        // follow.
        assertEquals(details.getString(R.string.text_empty_rating), ShadowToast.getTextOfLatestToast());
        for (int level = 1; level <= 4; level++) {
            tapSmile(dialog.findViewById(R.id.smileRating), level);
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.tilReview).getVisibility());
            assertEquals(details.getString(R.string.send), send.getText().toString());
        }
        // Level 5 swaps the review field for the rating message, and Send then leads to the store
        // page instead.
        tapSmile(dialog.findViewById(R.id.smileRating), 5);
        assertEquals(View.GONE, dialog.findViewById(R.id.tilReview).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvRatingMessage).getVisibility());

        send.performClick();
        // The store page opens for a result with request code 23 as a market view intent for this
        // package, and the prompt-shown flag is stored.
        ShadowActivity.IntentForResult store = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
        assertEquals("market://details?id=" + details.getPackageName(), store.intent.getDataString());
        assertEquals(23, store.requestCode);
        assertTrue(AppRun.prefs().isRatePromptShown());
    }

    private static void tapSmile(View smiles, int level) {
        // Taps the centre of the level's fifth of the view's width, assuming five equal slots: for
        // a 500 px view, level 5 gives 500 / 5 × 4.5 = 450, inside the last slot from 400 to 500.
        // Down and up share one time and y = 10, so it is a tap with no move.
        float x = smiles.getWidth() / 5f * (level - 0.5f);
        long now = SystemClock.uptimeMillis();
        smiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        smiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }
}
