/*
 * Supplies the nested reviews pager. Index 0 always inflates the features layout and ignores
 * reviews[0]. Each later index shows that review's author, text and star rating. Because the page
 * count equals reviews.size, the list needs a placeholder entry at index 0 for the features page.
 */
package scanner.pdf.doc.ui.intro.reviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.willy.ratingbar.ScaleRatingBar
import scanner.pdf.doc.R
import scanner.pdf.doc.model.Review

class ReviewPagerAdapter(private val context: Context?) : PagerAdapter() {

    var reviews: List<Review> = arrayListOf()

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The cast needs LinearLayout roots in both the features and review layouts.
        container.removeView(any as LinearLayout)
    }

    override fun getCount(): Int {
        return reviews.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(context)
        // Layout choice and data binding both key on position 0, so moving the features page
        // requires changing both checks together.
        val view = inflater.inflate(if (position == 0) R.layout.layout_features else R.layout.layout_review, container, false) as ViewGroup

        if (position != 0) {

            val review = reviews[position]

            val textView = view.findViewById<TextView>(R.id.text_review)
            val textAuthorView = view.findViewById<TextView>(R.id.text_author)
            val ratingView = view.findViewById<ScaleRatingBar>(R.id.scale_rating)

            textAuthorView.text = review.author
            textView.text = review.text
            // stars must be non-null for every entry past index 0.
            ratingView.rating = review.stars!!
        }

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

}
