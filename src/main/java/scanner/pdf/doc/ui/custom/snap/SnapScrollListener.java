/*
 * Watches a RecyclerView's scrolling and reports the snapped position to an optional
 * OnPositionListener. Depending on the ScrollNotify mode, either onScrolled or an idle
 * onScrollStateChanged calls dispatchPosition. dispatchPosition gets the position from
 * FileUtils.getSnapPosition and notifies only when it differs from the last one recorded.
 */
package scanner.pdf.doc.ui.custom.snap;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import scanner.pdf.doc.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {
	private ScrollNotify behavior;
	private OnPositionListener listener;
	private int lastPosition;
	private final SnapHelper snapHelper;

	public SnapScrollListener(SnapHelper snapHelper, ScrollNotify behavior, OnPositionListener listener) {
		Intrinsics.checkNotNullParameter(snapHelper, "snapHelper");
		Intrinsics.checkNotNullParameter(behavior, "behavior");
		this.snapHelper = snapHelper;
		this.behavior = behavior;
		this.listener = listener;
		// Starts at -1, so the first dispatch notifies unless the computed position is itself -1.
		this.lastPosition = -1;
	}

	private final void dispatchPosition(RecyclerView recyclerView) {
		OnPositionListener onPositionListener;
		int position = FileUtils.getSnapPosition(snapHelper, recyclerView);
		boolean changed = lastPosition != position;
		if (changed && (onPositionListener = listener) != null) {
			onPositionListener.onPositionChanged(position);
		}
		// Recorded even when no listener is set, so a later change is measured from this position.
		if (changed) {
			lastPosition = position;
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		if (behavior == ScrollNotify.NOTIFY_ON_SCROLL_STATE_IDLE) {
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				dispatchPosition(recyclerView);
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
		if (behavior == ScrollNotify.NOTIFY_ON_SCROLL) {
			dispatchPosition(recyclerView);
		}
	}
}
