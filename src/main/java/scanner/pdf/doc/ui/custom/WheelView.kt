/*
 * Implements a vertical picker wheel on a ScrollView whose single LinearLayout child holds one
 * TextView row per entry. The caller's list is padded with offset blank rows at each end so the
 * first and last real entries can reach the middle slot. The view is sized to 2*offset+1 rows.
 * After a touch ends, a polling task waits for scrolling to stop, snaps to the nearest row and
 * reports it. Row colours follow the scroll position live, and a custom background draws two lines
 * around the middle slot. selectedIndex always counts in padded data positions, and
 * selectedItemIndex converts it back to the caller's index.
 */
package scanner.pdf.doc.ui.custom

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class WheelView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    /**
     * Builds one centred, single-line row for an entry.
     */
    private fun createItemView(item: String): TextView {
        val itemView = TextView(context)
        itemView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        itemView.setSingleLine(true)
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        itemView.text = item
        itemView.gravity = Gravity.CENTER
        itemView.setTextColor(Color.RED)
        val padding = dpToPx(15f)
        itemView.setPadding(padding, padding, padding, padding)
        // The first row created fixes itemHeight and resizes both the container and this view to
        // itemHeight * displayItemCount, so populateItems must set displayItemCount first. The
        // parent must use LinearLayout.LayoutParams or the cast throws. For example, a 90 px row
        // with offset 1 gives a 270 px tall wheel.
        if (0 == itemHeight) {
            itemHeight = measureHeight(itemView)
            container!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * displayItemCount)
            val lp = this.layoutParams as LinearLayout.LayoutParams
            this.layoutParams = LinearLayout.LayoutParams(
                    lp.width, itemHeight * displayItemCount)
        }
        return itemView
    }

    private fun dpToPx(dp: Float): Int {
        val scale = context!!.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel, so 15 dp at density 2.0 gives 30.5, which
        // truncates to 30.
        return (dp * scale + 0.5f).toInt()
    }

    private fun measureHeight(view: View): Int {
        // Width is unconstrained and height is capped at Int.MAX_VALUE shr 2, the largest size
        // that fits in a MeasureSpec's size bits, so the row reports its natural height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
        return view.measuredHeight
    }


    /**
     * holds the items
     */
    private var container: LinearLayout? = null
    private fun init(context: Context?) {
        Log.d(TAG, "parent: $parent")
        this.isVerticalScrollBarEnabled = false
        container = LinearLayout(context)
        container!!.orientation = LinearLayout.VERTICAL
        this.addView(container)
        // Polls every newCheck ms. If scrollY has not moved since the last check, the scroll has
        // stopped and the task snaps to the nearest row. For example, with itemHeight 90, offset 1
        // and a stop at y=200, the remainder 20 is at most 45, so the wheel scrolls to 180 and
        // selectedIndex becomes 2+1=3. A stop at y=240 leaves remainder 60, so it scrolls to 270
        // and selectedIndex becomes 4. Otherwise it records the new position and checks again.
        scrollerTask = Runnable {
            val newY = scrollY
            if (initialY - newY == 0) {
                val remainder = initialY % itemHeight
                val divided = initialY / itemHeight
                if (remainder == 0) {
                    selectedIndex = divided + offset
                    notifyOnWheelViewListener()
                } else {
                    if (remainder > itemHeight / 2) {
                        this@WheelView.post {
                            smoothScrollTo(0, initialY - remainder + itemHeight)
                            selectedIndex = divided + offset + 1
                            notifyOnWheelViewListener()
                        }
                    } else {
                        this@WheelView.post {
                            smoothScrollTo(0, initialY - remainder)
                            selectedIndex = divided + offset
                            notifyOnWheelViewListener()
                        }
                    }
                }
            } else {
                initialY = scrollY
                this@WheelView.postDelayed(scrollerTask, newCheck.toLong())
            }
        }
    }

    fun setItems(items: List<String>?) {
        // items must not be null, because the !! below throws. Old rows are removed before new
        // ones are built.
        container!!.removeAllViews()
        data.clear()
        data.addAll(items!!)

        // append the empty string to head / foot
        for (i in 0 until offset) {
            // add to head, 0 position
            data.add(0, "")

            // add to footer
            data.add("")
        }
        populateItems()
    }

    private fun populateItems() {
        // Set before any row is created, because createItemView uses it to size the view when it
        // measures the first row.
        displayItemCount = offset * 2 + 1
        for (item in data) {
            container!!.addView(createItemView(item))
        }
        // Highlights the row that sits in the middle slot at scroll 0, which is data[offset].
        updateTextColors(0)
    }

    private fun computeSelectedAreaBorder(): IntArray {
        // Cached on first call, so it keeps the itemHeight in effect at that moment. With
        // itemHeight 90 and offset 1 the lines fall at y=90 and y=180.
        if (null == selectedAreaBorder) {
            selectedAreaBorder = IntArray(2)
            selectedAreaBorder!![0] = itemHeight * offset
            selectedAreaBorder!![1] = itemHeight * (offset + 1)
        }
        return selectedAreaBorder!!
    }

    /**
     * @return the data
     */
    var data: MutableList<String> = ArrayList()
    /**
     * @return the displayItemCount from offset top and bottom and the selected one
     */
    var displayItemCount = 0 //  itemCount = offset * 2 + 1

    /**
     * @return the offset which can scrolled above the visible view, the offset and from bottom can scrolled
     * are the same
     */
    var offset = 1

    /**
     * @return the selected index based on 0
     */
    var selectedIndex = 1
    var itemHeight = 0

    //选中的的区域边界
    var selectedAreaBorder: IntArray? = null
    /**
     * Interval in milliseconds between the settle checks of scrollerTask.
     */
    var newCheck = 50
    var initialY = 0
    var scrollerTask: Runnable? = null

    open class OnWheelViewListener {
        // called when the wheel settles on an item
        open fun onItemSelected(which: Int, item: String?) {}
    }

    var onWheelViewListener: OnWheelViewListener? = null

    /**
     * @return current selected item's data
     */
    val selectedItem: String
        get() = data[selectedIndex]

    /**
     * Removes the leading padding, so padded index 3 with offset 1 is caller index 2.
     */
    val selectedItemIndex: Int
        get() = selectedIndex - offset

    private fun notifyOnWheelViewListener() {
        onWheelViewListener?.onItemSelected(selectedIndex, data[selectedIndex])
    }

    private fun updateTextColors(y: Int) {
        // Uses the same rounding as the snap logic to find the child that will occupy the middle
        // slot. At y=240 with itemHeight 90, row 2 plus offset 1 plus 1 for the remainder of 60
        // gives child 4. That child is drawn white and all others translucent white.
        var topPos = y / itemHeight + offset
        val remainder = y % itemHeight
        val row = y / itemHeight
        if (0 == remainder) {
            topPos = row + offset
        } else if (remainder > itemHeight / 2) {
            topPos = row + offset + 1
        }
        val itemCount = container!!.childCount
        for (i in 0 until itemCount) {
            val itemView = container!!.getChildAt(i) as TextView ?: return
            itemView.setTextColor(if (topPos == i) Color.WHITE else Color.parseColor("#4DFFFFFF"))
        }

    }

    override fun fling(velocityY: Int) {
        // Passes a third of the velocity, so a fling travels less far before the settle check
        // snaps it.
        super.fling(velocityY / 3)
    }

    fun startScrollerTask() {
        // Records the starting position so the first check can compare against it.
        initialY = scrollY
        this.postDelayed(scrollerTask, newCheck.toLong())
    }

    fun scrollToIndex(index: Int, relative: Boolean = false) {
        // With relative true, index counts in the caller's list and the offset is added. Otherwise
        // it is already a padded position.
        val padded = if (relative) index + offset else index
        if (selectedIndex != padded) {
            // Scrolling to (padded - offset) * itemHeight places data[padded] in the middle slot.
            this.post { smoothScrollTo(0, (padded - offset) * itemHeight) }
        }
        this.selectedIndex = padded

        (container?.getChildAt(selectedIndex) as TextView).setTextColor(Color.WHITE)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        updateTextColors(t)
    }

    var viewWidth = 0
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d(TAG, "w: $w, h: $h, oldw: $oldw, oldh: $oldh")
        // Kept so the divider lines can be drawn at one sixth and five sixths of the actual width.
        viewWidth = w
        setBackgroundColor(Color.TRANSPARENT)
    }

    public override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The settle check starts when the finger lifts.
        if (MotionEvent.ACTION_UP == ev.action) {
            startScrollerTask()
        }
        return super.onTouchEvent(ev)
    }

    var paint: Paint? = null
    override fun setBackgroundDrawable(background: Drawable) {
        if (viewWidth == 0) {
            // Before the first size change, the width falls back to the display width, which
            // requires the context to be an Activity.
            viewWidth = (context as Activity?)!!.windowManager.defaultDisplay.width
            Log.d(TAG, "viewWidth: $viewWidth")
        }
        if (paint == null) {
            paint = Paint()
            paint!!.color = Color.WHITE
            paint!!.strokeWidth = dpToPx(0.5f).toFloat()
        }
        // Any background passed in is ignored and replaced with this drawable, which draws only
        // the two divider lines at the middle-slot borders.
        val newBackground: Drawable = object : Drawable() {
            override fun draw(canvas: Canvas) {
                canvas.drawLine((viewWidth * 1 / 6).toFloat(), computeSelectedAreaBorder()[0].toFloat(), (viewWidth * 5 / 6).toFloat(), computeSelectedAreaBorder()[0].toFloat(), paint!!)
                canvas.drawLine((viewWidth * 1 / 6).toFloat(), computeSelectedAreaBorder()[1].toFloat(), (viewWidth * 5 / 6).toFloat(), computeSelectedAreaBorder()[1].toFloat(), paint!!)
            }

            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(cf: ColorFilter?) {}
            override fun getOpacity(): Int {
                return PixelFormat.UNKNOWN
            }
        }
        super.setBackgroundDrawable(newBackground)
    }

    private fun getItems(): List<String> {
        return data
    }

    companion object {
        private val TAG = WheelView::class.java.simpleName
    }

    /**
     * Placed after every property declaration, because initializers run in order. If this block
     * came earlier, the initializers for container and scrollerTask would reset the values init()
     * assigns back to null.
     */
    init {
        this.init(context)
    }
}
