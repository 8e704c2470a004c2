/*
 * A draggable handle that shows the current page number and lets the user scroll a PDFView by
 * dragging it. The viewer attaches it through setupLayout, then moves it with setScroll, labels it
 * with setPageNum and hides it a second after hideDelayed. Dragging moves the handle and feeds its
 * position back with setPositionOffset, and performPageSnap is called on release. Every position
 * works on the Y axis when the PDF swipes vertically and on the X axis otherwise. relativePosition
 * is shared state that setPosition, updatePosition and the drag code all read and write.
 */
package scanner.pdf.doc.ui.main.pdf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;

import scanner.pdf.doc.R;

public class ScrollHandleView extends RelativeLayout implements ScrollHandle {
    protected Context context;
    /**
     * Posts hideRunnable; a drag start, or setScroll on a shown handle, cancels the pending hide.
     */
    private Handler hideHandler;
    private Runnable hideRunnable;
    /**
     * When true, the handle is anchored to the left or top edge; when false, to the right or
     * bottom edge.
     */
    private boolean isLeft;
    protected TextView pageText;
    private PDFView pdfView;
    /**
     * The handle position scaled by handle size over parent size; see updatePosition.
     */
    private float relativePosition;
    /**
     * The distance from the finger to the handle's edge at drag start, so the handle does not jump
     * under the finger.
     */
    private float touchOffset;

    public ScrollHandleView(Context context) {
        // Defaults to the right or bottom edge.
        this(context, false);
    }

    /**
     * Starts invisible, with white text at 16 sp.
     */
    public ScrollHandleView(Context context, boolean isLeft) {
        super(context);
        this.relativePosition = 0.0f;
        this.hideHandler = new Handler();
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                ScrollHandleView.this.hide();
            }
        };
        this.context = context;
        this.isLeft = isLeft;
        this.pageText = new TextView(context);
        setVisibility(INVISIBLE);
        setTextColor(Color.WHITE);
        setTextSize(16);
    }

    /**
     * Worked example: vertical swipe, handle at y 300, relativePosition 0, handle height 100 and
     * PDFView height 1000 give (300 + 0) / 1000 * 100 = 30. onTouchEvent then divides 30 by the
     * height 100 and passes 0.3 to setPositionOffset.
     */
    private void updatePosition() {
        float handlePos;
        float handleSize;
        float parentSize;
        if (this.pdfView.isSwipeVertical()) {
            handlePos = getY();
            handleSize = (float) getHeight();
            parentSize = (float) this.pdfView.getHeight();
        } else {
            handlePos = getX();
            handleSize = (float) getWidth();
            parentSize = (float) this.pdfView.getWidth();
        }
        this.relativePosition = ((handlePos + this.relativePosition) / parentSize) * handleSize;
    }

    /**
     * Without a loaded document, or when the whole document fits on screen, touches go to the
     * RelativeLayout default.
     */
    private boolean canScroll() {
        PDFView view = this.pdfView;
        return view != null && view.getPageCount() > 0 && !this.pdfView.documentFitsView();
    }

    /**
     * NaN and infinite targets are ignored. Otherwise the handle is clamped between 0 and the view
     * length minus Util.getDP(context, 40), so it stays inside the view.
     */
    private void setPosition(float pos) {
        float viewSize;
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        if (this.pdfView.isSwipeVertical()) {
            viewSize = (float) this.pdfView.getHeight();
        } else {
            viewSize = (float) this.pdfView.getWidth();
        }
        // Example: with 40 dp at 120 px and a 1000 px view, pos 950 minus relativePosition 0 gives
        // 950, which is clamped to 880; pos -20 becomes 0.
        float position = pos - this.relativePosition;
        if (position < 0.0f) {
            position = 0.0f;
        } else if (position > viewSize - ((float) Util.getDP(this.context, 40))) {
            position = viewSize - ((float) Util.getDP(this.context, 40));
        }
        if (this.pdfView.isSwipeVertical()) {
            setY(position);
        } else {
            setX(position);
        }
        // relativePosition is recomputed from the new place so that the drag code can turn it into
        // an offset.
        updatePosition();
        invalidate();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void destroyLayout() {
        this.pdfView.removeView(this);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void hideDelayed() {
        // Waits 1000 ms. A second call posts another run, and hide on an already hidden handle
        // changes nothing.
        this.hideHandler.postDelayed(this.hideRunnable, 1000);
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Up, cancel and pointer-up schedule the hide and end the drag with performPageSnap().
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action != MotionEvent.ACTION_CANCEL) {
                        if (action != MotionEvent.ACTION_POINTER_DOWN) {
                            if (action != MotionEvent.ACTION_POINTER_UP) {
                                return super.onTouchEvent(event);
                            }
                            hideDelayed();
                            this.pdfView.performPageSnap();
                            return true;
                        }
                    } else {
                        hideDelayed();
                        this.pdfView.performPageSnap();
                        return true;
                    }
                }
            } else {
                hideDelayed();
                this.pdfView.performPageSnap();
                return true;
            }
        }
        // Down and pointer-down start a drag; move only repositions the handle
        if (action != MotionEvent.ACTION_MOVE) {
            // A running fling is stopped and any pending hide is cancelled, so the handle stays
            // visible while held.
            this.pdfView.stopFling();
            this.hideHandler.removeCallbacks(this.hideRunnable);
            if (this.pdfView.isSwipeVertical()) {
                // touchOffset is computed from raw screen coordinates, matching the raw values
                // used in every later move.
                this.touchOffset = event.getRawY() - getY();
            } else {
                this.touchOffset = event.getRawX() - getX();
            }
        }
        if (this.pdfView.isSwipeVertical()) {
            // relativePosition is added because setPosition subtracts it, so the handle's edge
            // lands at the finger minus touchOffset before clamping.
            setPosition((event.getRawY() - this.touchOffset) + this.relativePosition);
            this.pdfView.setPositionOffset(this.relativePosition / ((float) getHeight()), false);
        } else {
            setPosition((event.getRawX() - this.touchOffset) + this.relativePosition);
            this.pdfView.setPositionOffset(this.relativePosition / ((float) getWidth()), false);
        }
        return true;
    }

    @Override
    public void setPageNum(int pageNum) {
        String label = String.valueOf(pageNum);
        if (!this.pageText.getText().equals(label)) {
            this.pageText.setText(label);
        }
    }

    @Override
    public void setScroll(float position) {
        // A hidden handle is shown; a shown one stays visible because its pending hide is
        // cancelled.
        if (!shown()) {
            show();
        } else {
            this.hideHandler.removeCallbacks(this.hideRunnable);
        }
        if (this.pdfView != null) {
            // position is a fraction of the view length, so 0.5 on a 1000 px view asks for position 500.
            setPosition((this.pdfView.isSwipeVertical() ? (float) this.pdfView.getHeight() : (float) this.pdfView.getWidth()) * position);
        }
    }

    public void setTextColor(int color) {
        this.pageText.setTextColor(color);
    }

    public void setTextSize(int size) {
        // The size is in scale-independent pixels, so it follows the user's font scale.
        this.pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) size);
    }

    /**
     * The anchor rule aligns the handle to the parent's left, right, top or bottom. The handle is
     * 50×40 wide by tall when vertical and 40×50 when horizontal. pdfView is null until this runs,
     * and setPosition dereferences it.
     */
    @Override
    public void setupLayout(PDFView pdfView) {
        int width;
        int anchorRule;
        Drawable drawable;
        int height;
        boolean vertical = pdfView.isSwipeVertical();
        if (vertical) {
            if (this.isLeft) {
                anchorRule = ALIGN_PARENT_LEFT;
                drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_left);
            } else {
                anchorRule = ALIGN_PARENT_RIGHT;
                drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_right);
            }
        } else if (this.isLeft) {
            anchorRule = ALIGN_PARENT_TOP;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_top);
        } else {
            anchorRule = ALIGN_PARENT_BOTTOM;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_bottom);
        }
        if (vertical) {
            height = 40;
            width = 50;
        } else {
            height = 50;
            width = 40;
        }
        // setBackground exists only from API 16 (Jelly Bean); older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
        // Sizes are given in dp and converted to pixels through Util.getDP.
        LayoutParams layoutParams = new LayoutParams(Util.getDP(this.context, width), Util.getDP(this.context, height));
        layoutParams.setMargins(0, 0, 0, 0);
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The page text sits in the middle of the handle.
        textLayoutParams.addRule(CENTER_IN_PARENT, TRUE);
        // The label is added to this handle before the handle is added to the viewer.
        addView(this.pageText, textLayoutParams);
        layoutParams.addRule(anchorRule);
        pdfView.addView(this, layoutParams);
        // Only from here on do canScroll and setScroll see a non-null viewer.
        this.pdfView = pdfView;
    }
}
