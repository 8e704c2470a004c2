/*
 * Supplies the pages of an intro ViewPager. Every page but the last shows an image, a title, an
 * optional subtitle and a message from pages. The last page hosts a nested reviews ViewPager with
 * a dot indicator. Building that last page stores the nested pager in viewPager, which the
 * autoplay timer advances; before it exists, ticks change nothing. startAutoPlay and cancelTimer
 * share handler and timer, and each first clears any pending start and any running countdown, so
 * at most one cycle runs.
 */
package scanner.pdf.doc.ui.intro.reviews

import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zhpan.indicator.IndicatorView
import m.android.ext.hide
import m.android.ext.show
import scanner.pdf.doc.R
import scanner.pdf.doc.model.Review
import scanner.pdf.doc.model.PageInfo

class IntroPagerAdapter(private val context: Context?) : PagerAdapter() {

    /**
     * Countdown for the current autoplay cycle, replaced each time a cycle starts.
     */
    private var timer: CountDownTimer? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Nested reviews pager, assigned only when the last page is instantiated.
     */
    private var viewPager: ViewPager? = null

    var pages: List<PageInfo> = arrayListOf()

    /**
     * Length of one autoplay cycle; when it ends a new cycle is scheduled.
     */
    private val cycleDuration = 30000L
    /**
     * Gap between automatic page changes, also used as the delay before each cycle starts.
     */
    private val tickInterval = 4000L

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The cast depends on the layout roots: a RelativeLayout on the last page and a
        // LinearLayout on the others; any other root type throws ClassCastException here.
        container.removeView(if (position == pages.size - 1) any as RelativeLayout else any as LinearLayout)
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(context)

        val page = pages[position]
        // The last index always gets the reviews layout, so with a single entry in pages only the
        // reviews page appears.
        val view = if (position == pages.size - 1) {

            val viewRoot = inflater.inflate(R.layout.layout_intro_reviews_page, container, false) as ViewGroup

            val indicatorView = viewRoot.findViewById<IndicatorView>(R.id.indicator_view)
            val imageView = viewRoot.findViewById<ImageView>(R.id.image_intro)

            viewPager = viewRoot.findViewById<ViewPager>(R.id.vp_reviews)

            // imageRes must be non-null for every page, including the last.
            imageView.setImageResource(page.imageRes!!)

            val adapter = ReviewPagerAdapter(context).apply {

                // The empty first Review fills index 0, which ReviewPagerAdapter renders as the
                // features page without reading it; four entries give four pages.
                reviews = listOf(
                    Review(),
                    Review(text = context?.getString(R.string.intro_review_1), author = "Irina", stars = 4.6f),
                    Review(text = context?.getString(R.string.intro_review_2), author = "Pavel", stars = 5.0f),
                    Review(text = context?.getString(R.string.intro_review_3), author = "Elena", stars = 5.0f),
                )
            }

            // Keeps every review page alive, so autoplay and swipes never trigger destroyItem.
            viewPager?.offscreenPageLimit = adapter.count
            viewPager?.adapter = adapter
            indicatorView.setSliderWidth(indicatorView.resources.getDimension(R.dimen.indicator_size))
            indicatorView.setSliderHeight(indicatorView.resources.getDimension(R.dimen.indicator_size))
            indicatorView.setSlideMode(0)
            indicatorView.setIndicatorStyle(0)
            // Uses the adapter's count (four) so the number of dots matches the pages.
            indicatorView.setPageSize(viewPager?.adapter!!.count)
            indicatorView.notifyDataChanged()
            indicatorView.setSliderGap(40f)
            viewPager?.addOnPageChangeListener(IndicatorPageListener(indicatorView))

            viewRoot
        } else {

            val viewRoot = inflater.inflate(R.layout.layout_intro_page, container, false) as ViewGroup
            val titleView = viewRoot.findViewById<TextView>(R.id.text_title)
            val subTitleView = viewRoot.findViewById<TextView>(R.id.text_sub_title)
            val msgView = viewRoot.findViewById<TextView>(R.id.text_msg)
            val imageView = viewRoot.findViewById<ImageView>(R.id.image_intro)

            imageView.setImageResource(page.imageRes!!)

            if (page.subtitle == null) {
                subTitleView.hide()
            } else {
                subTitleView.show()
            }

            titleView.text = page.title
            subTitleView.text = page.subtitle
            msgView.text = page.message

            viewRoot
        }

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    fun cancelTimer() {
        // Also drops a start that is still waiting, so no timer begins after a cancel.
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()
    }

    /**
     * Example: called at time 0, the countdown starts at 4 s and the first tick advances the page.
     * Further ticks follow every 4 s until 30 s later, when onFinish calls this again and waits
     * another 4 s. The loop runs until cancelTimer.
     */
    fun startAutoPlay() {
        handler.removeCallbacksAndMessages(null)
        timer?.cancel()

        handler.postDelayed({
            timer = object : CountDownTimer(cycleDuration, tickInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    // Index 3 is the last of the four review pages, so it wraps to 0. The !!
                    // cannot fail, because the right side runs only when viewPager is non-null.
                    viewPager?.currentItem = if (viewPager?.currentItem == 3) 0 else viewPager?.currentItem!! + 1
                }

                override fun onFinish() {
                    startAutoPlay()
                }
            }

            timer?.start()
        }, tickInterval)
    }

    /**
     * Forwards every pager callback unchanged, so the indicator dots follow both swipes and
     * autoplay.
     */
    class IndicatorPageListener(private val indicatorView: IndicatorView) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            indicatorView.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            indicatorView.onPageScrollStateChanged(state)
        }
    }


}
