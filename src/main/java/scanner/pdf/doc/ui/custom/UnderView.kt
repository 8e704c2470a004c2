/*
 * An image overlay placed inside a RelativeLayout parent, which the user can drag, resize from a
 * zoom handle, rotate from a rotate handle, or delete. All three touch handlers share the
 * basex/basey, pivx/pivy, margin and size fields. Each handler's ACTION_DOWN stores a starting
 * point there and its ACTION_MOVE works from it, so a move only makes sense after the same
 * handle's down. Position and size are kept as LayoutParams margins, width and height. Setting
 * isDisabled stops moving, resizing, rotating and deleting.
 */
package scanner.pdf.doc.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import m.android.ext.AppContextHolder
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import scanner.pdf.doc.R

class UnderView(context: Context) : RelativeLayout(context) {
    /**
     * Gesture anchor whose meaning depends on the handle. For dragging it is the touch offset
     * inside the view, for resizing the raw screen point, and for rotating the touch vector from
     * the pivot with y pointing up.
     */
    var basex = 0
    var basey = 0
    /**
     * Size captured when a resize starts, so each move computes from it rather than adding up.
     */
    var basew = 0
    var baseh = 0
    var cntx: Context? = null

    //Giá trị thiết lập cho sự kiện chạm và xóa.
    var mInflater: LayoutInflater? = null
    var layBg: RelativeLayout? = null
    var layGroup: RelativeLayout? = null
    var groupParams: LayoutParams? = null
    /**
     * Margins captured when a resize starts.
     */
    var margl = 0
    var margt = 0

    //CÁC GIÁ TRỊ KHÁC
    var pivx = 0
    var pivy = 0
    var pos = 0
    /**
     * Rotation the view had when the current rotate gesture began.
     */
    var startDegree = 0f
    var isDisabled = false
    private var deleteViewListener: OnDeleteViewListener? = null

    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context) {
        cntx = context
        layGroup = this
        basey = 0
        basex = basey
        pivy = basex
        pivx = pivy
        mInflater = LayoutInflater.from(context)
        // Inflates the layout with this view as the root it is attached to.
        mInflater?.inflate(R.layout.layout_under_view, this, true)
        // Starts at 250 x 250 pixels.
        groupParams = LayoutParams(250, 250)
        layGroup?.layoutParams = groupParams
        findViewById<ImageView>(R.id.image_main)?.tag = 0
        setOnTouchListener(object : OnTouchListener {
            val gestureDetector = GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        return false
                    }
                })

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Runs on every touch event, even while disabled.
                showControls()
                if (!isDisabled) {
                    when (event.action) {
                        MotionEvent.ACTION_MOVE -> {
                            val movedX = event.rawX.toInt()
                            val movedY = event.rawY.toInt()
                            // The cast throws if the parent is not a RelativeLayout.
                            layBg = parent as RelativeLayout
                            // Moves only while at least a third of the view stays inside the parent
                            if (movedX - basex > -(layGroup!!.width * 2 / 3) && movedX - basex < layBg!!.width - layGroup!!.width / 3) {
                                // For example, with a 300 px wide view in a 1000 px wide parent,
                                // leftMargin is accepted only strictly between -200 and 900.
                                groupParams!!.leftMargin = movedX - basex
                            }
                            if (movedY - basey > -(layGroup!!.height * 2 / 3) && movedY - basey < layBg!!.height - layGroup!!.height / 3) {
                                groupParams!!.topMargin = movedY - basey
                            }
                            // The large negative right and bottom margins let the view keep its
                            // size when it is pushed past the parent's right or bottom edge.
                            groupParams!!.rightMargin = -9999999
                            groupParams!!.bottomMargin = -9999999
                            layGroup?.layoutParams = groupParams
                        }

                        MotionEvent.ACTION_DOWN -> {
                            layGroup?.invalidate()
                            gestureDetector.onTouchEvent(event)
                            layGroup?.bringToFront()
                            layGroup?.performClick()
                            // Stores the finger's offset from the view's left and top margins so
                            // the view does not jump. For example, rawX 500 with leftMargin 300
                            // gives basex 200, and a move to rawX 520 sets leftMargin 320.
                            basex = (event.rawX - groupParams!!.leftMargin).toInt()
                            basey = (event.rawY - groupParams!!.topMargin).toInt()
                        }

                        else -> {}
                    }
                }
                return true
            }
        })
        findViewById<AppCompatImageView>(R.id.iv_zoom).setOnTouchListener(object :
            OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (!isDisabled) {
                    val movedX: Int = event.rawX.toInt()
                    val movedY: Int = event.rawY.toInt()
                    // Reads the live params back, since the drag handler may have replaced them.
                    groupParams = layGroup?.layoutParams as LayoutParams
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            layGroup?.invalidate()
                            basex = movedX
                            basey = movedY
                            basew = layGroup!!.width
                            baseh = layGroup!!.height
                            val location = IntArray(2)
                            layGroup?.getLocationOnScreen(location)
                            margl = groupParams!!.leftMargin
                            margt = groupParams!!.topMargin
                        }

                        MotionEvent.ACTION_MOVE -> {
                            var angle: Float =
                                Math.toDegrees(
                                    atan2(
                                        (movedY - basey).toDouble(),
                                        (movedX - basex).toDouble()
                                    )
                                ).toFloat()

                            // Puts the angle in the 0 to 360 range.
                            if (angle < 0) {
                                angle += 360.0f
                            }

                            // Splits the drag into parts along the rotated view's axes
                            val w = Math.sqrt(((movedX - basex) * (movedX - basex)
                                    + (movedY - basey) * (movedY - basey)).toDouble())
                            // xr and yp project the drag onto the view's rotated axes. For
                            // example, at rotation 0 a drag of (30, 40) gives a length of 50 at
                            // about 53.13°, so xr is 30 and yp is 40.
                            val xr = (w * cos(Math.toRadians((angle - layGroup!!.rotation).toDouble())))
                                .toInt()
                            val h = Math.sqrt(((movedX - basex) * (movedX - basex)
                                    + (movedY - basey) * (movedY - basey)).toDouble())
                            val yp = (h * sin(Math.toRadians((angle - layGroup!!.rotation).toDouble())))
                                .toInt()
                            // The size grows by twice the projection while the margin moves back
                            // by one projection, so the view stays centred. For example, with xr
                            // 30 the width grows by 60 and the left margin drops by 30.
                            val nWidth = basew + 2 * xr
                            val nleftMargin = margl - xr
                            val nHeight = baseh + 2 * yp
                            val ntopMargin = margt - yp

                            // Sizes of 150 px or less are not applied
                            if (nWidth > 150) {
                                groupParams?.width = nWidth
                                groupParams?.leftMargin = nleftMargin
                            }
                            if (nHeight > 150) {
                                groupParams?.height = nHeight
                                groupParams?.topMargin = ntopMargin
                            }
                            layGroup?.layoutParams = groupParams
                            // Fires a long click on every resize move.
                            layGroup?.performLongClick()
                        }

                        else -> {}
                    }
                    return true
                }
                // Reached only while disabled, so it returns true and the event is still consumed.
                return isDisabled
            }
        })
        findViewById<AppCompatImageView>(R.id.iv_rotate).setOnTouchListener(object :
            OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (!isDisabled) {
                    groupParams = layGroup?.layoutParams as LayoutParams
                    layBg = parent as RelativeLayout
                    val location = IntArray(2)
                    layBg!!.getLocationOnScreen(location)
                    // Touch position relative to the parent's top-left corner on screen.
                    val x = event.rawX.toInt() - location[0]
                    val y = event.rawY.toInt() - location[1]
                    when (event.action) {
                        MotionEvent.ACTION_MOVE -> {
                            val x1 = x - pivx
                            // Y is flipped so that up is positive and atan2 gives ordinary math
                            // angles.
                            val y1 = pivy - y
                            val x0 = basex
                            val y0 = basey
                            // Angle turned around the pivot since the touch went down
                            val angle0 = Math.toDegrees(Math.atan2(y0.toDouble(), x0.toDouble()))
                            val angle1 = Math.toDegrees(Math.atan2(y1.toDouble(), x1.toDouble()))
                            // For example, a start vector of (100, 0) gives 0° and a current
                            // vector of (0, 100) gives 90°. The difference -90 becomes 270, so the
                            // view turns 270° clockwise, which is 90° counter-clockwise, following
                            // the finger. The result is truncated to whole degrees.
                            var finalAngle = (angle0 - angle1).toInt()
                            if (finalAngle < 0) {
                                finalAngle = 360 + finalAngle
                            }
                            // The modulo keeps the rotation below 360 when the sum is not
                            // negative.
                            layGroup?.rotation = (startDegree + finalAngle) % 360
                        }

                        MotionEvent.ACTION_DOWN -> {
                            layGroup?.invalidate()
                            startDegree = layGroup!!.rotation
                            // Uses this view's own size, which is the same view as layGroup.
                            pivx = groupParams!!.leftMargin + width / 2
                            pivy = groupParams!!.topMargin + height / 2
                            basex = x - pivx
                            basey = pivy - y
                        }

                        else -> {}
                    }
                    return true
                }
                return isDisabled
            }
        })
        val deleteButton = findViewById<AppCompatImageView>(R.id.iv_delete)
        deleteButton?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!isDisabled) {
                    layBg = parent as RelativeLayout
                    // Clicks the parent before this view is removed from it, then notifies the
                    // listener.
                    layBg?.performClick()
                    layBg?.removeView(layGroup)
                    deleteViewListener?.onDelete()
                }
            }
        })
    }

    /**
     * Prefers the bitmap over the path. With needSave, the decode size is capped at half the
     * screen width and height; without it, Glide's animation is turned off.
     */
    fun loadImage(bitmap: Bitmap? = null, path: String? = null, needSave: Boolean = false) {
        val source: Any? = bitmap ?: path
        val builder: RequestBuilder<out Drawable> = if (needSave) {
            val holder = AppContextHolder.instance
            val width = holder.app.resources.displayMetrics.widthPixels / 2
            val height = holder.app.resources.displayMetrics.heightPixels / 2
            Glide.with(this).load(source).apply(RequestOptions().override(width, height))
        } else {
            Glide.with(this).load(source).dontAnimate()
        }
        builder.into(findViewById<ImageView>(R.id.image_main))
    }

    /**
     * Shows the three handles and puts the bkg_draw background behind the image.
     */
    fun showControls() {
        findViewById<AppCompatImageView>(R.id.iv_delete)?.visibility = VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_rotate)?.visibility = VISIBLE
        findViewById<AppCompatImageView>(R.id.iv_zoom)?.visibility = VISIBLE
        findViewById<ImageView>(R.id.image_main).setBackgroundResource(R.drawable.bkg_draw)
    }

    /**
     * INVISIBLE rather than GONE, so the handles keep their layout space and the view does not
     * shift.
     */
    fun hideControls() {
        findViewById<AppCompatImageView>(R.id.iv_delete)?.visibility = INVISIBLE
        findViewById<AppCompatImageView>(R.id.iv_rotate)?.visibility = INVISIBLE
        findViewById<AppCompatImageView>(R.id.iv_zoom)?.visibility = INVISIBLE
        val imageView = findViewById<ImageView>(R.id.image_main)
        imageView.background = null
    }

    fun setDeleteViewListener(listener: OnDeleteViewListener?) {
        deleteViewListener = listener
    }

    interface OnDeleteViewListener {
        fun onDelete()
    }

    /**
     * This init block runs after all the property initializers above it, so values set in init()
     * are not reset by them.
     */
    init {
        init(context)
    }
}
