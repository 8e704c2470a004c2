package scanner.pdf.doc.ui.main.pdf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.Util;

import scanner.pdf.doc.R;

/**
 * Draggable handle on the PDF view that shows the page number and hides one second after a scroll
 * or drag ends.
 */
public class ScrollHandleView extends RelativeLayout implements ScrollHandle {
    protected Context context;
    private Handler hideHandler;
    private Runnable hideRunnable;
    private boolean isLeft;
    protected TextView pageText;
    private PDFView pdfView;
    private float relativePosition;
    private float touchOffset;

    public ScrollHandleView(Context context) {
        this(context, false);
    }

    /**
     * Starts invisible (4), with white text (-1 as ARGB) at 16 sp.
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
        setVisibility(4);
        setTextColor(-1);
        setTextSize(16);
    }

    /**
     * Along the scroll axis, relativePosition = (handle pos + old value) / view length × handle
     * length. For example, y=200, old 10, view 1000, height 40 gives 210/1000×40 = 8.4.
     */
    private void updatePosition() {
        float x;
        float width;
        float parentSize;
        if (this.pdfView.isSwipeVertical()) {
            x = getY();
            width = (float) getHeight();
            parentSize = (float) this.pdfView.getHeight();
        } else {
            x = getX();
            width = (float) getWidth();
            parentSize = (float) this.pdfView.getWidth();
        }
        this.relativePosition = ((x + this.relativePosition) / parentSize) * width;
    }

    /**
     * Dragging needs an attached PDFView that has at least one page.
     */
    private boolean canScroll() {
        PDFView view = this.pdfView;
        return view != null && view.getPageCount() > 0 && !this.pdfView.documentFitsView();
    }

    /**
     * NaN and infinite targets are ignored. Otherwise the handle is clamped between 0 and the view
     * length minus Util.getDP(context, 40), so it stays inside the view.
     */
    private void setPosition(float f) {
        float x;
        if (Float.isInfinite(f) || Float.isNaN(f)) {
            return;
        }
        if (this.pdfView.isSwipeVertical()) {
            x = (float) this.pdfView.getHeight();
        } else {
            x = (float) this.pdfView.getWidth();
        }
        float position = f - this.relativePosition;
        if (position < 0.0f) {
            position = 0.0f;
        } else if (position > x - ((float) Util.getDP(this.context, 40))) {
            position = x - ((float) Util.getDP(this.context, 40));
        }
        if (this.pdfView.isSwipeVertical()) {
            setY(position);
        } else {
            setX(position);
        }
        updatePosition();
        invalidate();
    }

    @Override
    public void show() {
        setVisibility(0);
    }

    @Override
    public void destroyLayout() {
        this.pdfView.removeView(this);
    }

    @Override
    public void hide() {
        setVisibility(4);
    }

    @Override
    public void hideDelayed() {
        // Each call posts another hide; setScroll and the start of a drag remove pending ones.
        this.hideHandler.postDelayed(this.hideRunnable, 1000);
    }

    @Override
    public boolean shown() {
        return getVisibility() == 0;
    }

    /**
     * Action codes: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6 pointer up. getAction() is
     * not masked, so pointer events with a non-zero pointer index fall to the default branch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!canScroll()) {
            return super.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // Up, cancel and pointer-up schedule the hide and end the drag with performPageSnap().
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action != 5) {
                            if (action != 6) {
                                return super.onTouchEvent(motionEvent);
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
        if (action != 2) {
            this.pdfView.stopFling();
            this.hideHandler.removeCallbacks(this.hideRunnable);
            if (this.pdfView.isSwipeVertical()) {
                // touchOffset keeps the grab point under the finger, so the handle does not jump
                // to the touch.
                this.touchOffset = motionEvent.getRawY() - getY();
            } else {
                this.touchOffset = motionEvent.getRawX() - getX();
            }
        }
        if (this.pdfView.isSwipeVertical()) {
            setPosition((motionEvent.getRawY() - this.touchOffset) + this.relativePosition);
            PDFView view = this.pdfView;
            float position = this.relativePosition;
            // Scroll fraction = relativePosition / handle length. In the example above, 8.4/40 =
            // 0.21, the same as 210/1000.
            view.setPositionOffset(position / ((float) getHeight()), false);
        } else {
            setPosition((motionEvent.getRawX() - this.touchOffset) + this.relativePosition);
            PDFView view = this.pdfView;
            float position = this.relativePosition;
            view.setPositionOffset(position / ((float) getWidth()), false);
        }
        return true;
    }

    @Override
    public void setPageNum(int i) {
        String valueOf = String.valueOf(i);
        // Text is set only when the page number changes.
        if (!this.pageText.getText().equals(valueOf)) {
            this.pageText.setText(valueOf);
        }
    }

    @Override
    public void setScroll(float f) {
        // Shows the handle if hidden; otherwise it cancels the pending hide so the handle stays up
        // while scrolling.
        if (!shown()) {
            show();
        } else {
            this.hideHandler.removeCallbacks(this.hideRunnable);
        }
        if (this.pdfView != null) {
            // f is a fraction of the view length, so 0.5 on a 1000 px view asks for position 500.
            setPosition((this.pdfView.isSwipeVertical() ? (float) this.pdfView.getHeight() : (float) this.pdfView.getWidth()) * f);
        }
    }

    public void setTextColor(int i) {
        this.pageText.setTextColor(i);
    }

    public void setTextSize(int i) {
        this.pageText.setTextSize(1, (float) i);
    }

    /**
     * Anchor rules 9/11/10/12 align to the parent's left, right, top and bottom. The handle is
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
                anchorRule = 9;
                drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_left);
            } else {
                anchorRule = 11;
                drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_right);
            }
        } else if (this.isLeft) {
            anchorRule = 10;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_top);
        } else {
            anchorRule = 12;
            drawable = ContextCompat.getDrawable(this.context, R.drawable.default_scroll_handle_bottom);
        }
        if (vertical) {
            height = 40;
            width = 50;
        } else {
            height = 50;
            width = 40;
        }
        // setBackground exists only from API 16.
        if (Build.VERSION.SDK_INT < 16) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
        LayoutParams layoutParams = new LayoutParams(Util.getDP(this.context, width), Util.getDP(this.context, height));
        layoutParams.setMargins(0, 0, 0, 0);
        LayoutParams textLayoutParams = new LayoutParams(-2, -2);
        // 13 centres the page text; -1 is the rule's true value and -2 is wrap_content.
        textLayoutParams.addRule(13, -1);
        addView(this.pageText, textLayoutParams);
        layoutParams.addRule(anchorRule);
        pdfView.addView(this, layoutParams);
        this.pdfView = pdfView;
    }
}
