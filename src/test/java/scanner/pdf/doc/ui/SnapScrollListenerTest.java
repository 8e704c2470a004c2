/*
 * Drives a horizontal, five-page RecyclerView snapped by PagerSnapHelper and checks what two
 * SnapScrollListener instances report. One listener reports while scrolling and is fed by real
 * scrollBy calls. The other reports when scrolling settles and is fed by calling
 * onScrollStateChanged directly. Each listener must report a snapped position only when it differs
 * from the one it last reported.
 */
package scanner.pdf.doc.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import scanner.pdf.doc.ui.custom.snap.ScrollNotify;
import scanner.pdf.doc.ui.custom.snap.SnapScrollListener;

@RunWith(RobolectricTestRunner.class)
public class SnapScrollListenerTest {

    /** Five full-width pages. */
    private static final class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = new View(parent.getContext());
            // Each page fills the list, so a scroll of the list's width moves exactly one page.
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    @Test
    public void reportsEachNewSnappedPositionOnce() {
        // The list is placed in a started activity, and the main looper is idled, so layout runs
        // and getWidth returns the real page width.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new Pages());
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(list);
        List<Integer> onScroll = new ArrayList<>();
        List<Integer> onIdle = new ArrayList<>();
        list.addOnScrollListener(new SnapScrollListener(snapHelper, ScrollNotify.NOTIFY_ON_SCROLL, onScroll::add));
        SnapScrollListener idleListener = new SnapScrollListener(snapHelper, ScrollNotify.NOTIFY_ON_SCROLL_STATE_IDLE, onIdle::add);
        list.addOnScrollListener(idleListener);
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        int page = list.getWidth();

        // The 0 is the starting page. The scrolls land on pages 1, 1, 2 and 1, so the 10-pixel
        // nudge, which stays on page 1, adds nothing.
        list.scrollBy(page, 0);
        list.scrollBy(10, 0);
        list.scrollBy(page - 10, 0);
        list.scrollBy(-page, 0);
        assertEquals(List.of(0, 1, 2, 1), onScroll);

        // Scrolling alone gives the idle listener nothing to report.
        assertEquals(List.of(), onIdle);
        // Dragging reports nothing. The first idle reports page 1, where the scrolls left the
        // list. The repeated idle on the same page adds nothing. After one more page of scroll,
        // the next idle reports 2.
        idleListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
        idleListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        idleListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        list.scrollBy(page, 0);
        idleListener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(List.of(1, 2), onIdle);
    }
}
