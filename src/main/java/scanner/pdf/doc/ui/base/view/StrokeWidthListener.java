/*
 * Connects the drawing dialog's seek bar to stroke width, using only the left thumb value; the
 * start and end of touch tracking need no handling.
 */
package scanner.pdf.doc.ui.base.view;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import scanner.pdf.doc.ui.custom.DrawingView;

public final class StrokeWidthListener implements OnRangeChangedListener {
    final DrawingView drawingView;

    StrokeWidthListener(DrawingView drawingView) {
        this.drawingView = drawingView;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // The paths and the paint get the same value; for example, moving the bar to 25 passes 25
        // to both calls. rightValue is not used.
        this.drawingView.updatePathsStrokeWidth(leftValue);
        this.drawingView.setPaintStrokeWidth(leftValue);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
    }
}
