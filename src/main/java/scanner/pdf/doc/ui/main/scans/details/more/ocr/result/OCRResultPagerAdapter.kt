package scanner.pdf.doc.ui.main.scans.details.more.ocr.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import scanner.pdf.doc.R
import scanner.pdf.doc.model.TextBlock

/**
 * One page per recognised image: its text with the search highlights. Each page's text view is
 * stored in its TextBlock, which the JPG export draws.
 */
class OCRResultPagerAdapter(private val context: Context) : PagerAdapter() {

    var items: MutableList<TextBlock> = arrayListOf()

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.item_ocr_result_page, container, false)
        val textView = page.findViewById<TextView>(R.id.text_page)
        val item = items[position]
        textView.text = item.spannable ?: item.text
        item.view = textView
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so new highlights show at once.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
