/*
 * Binds each Review to one layout_premium_review row: the text and author go into two text views,
 * and the star value goes into a ScaleRatingBar.
 */
package scanner.pdf.doc.ui.main.premium.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.willy.ratingbar.ScaleRatingBar;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.Review;

/**
 * User reviews on the premium screen: text, author and stars.
 */
public final class ReviewAdapter extends BaseQuickAdapter<Review, BaseViewHolder> {

    public ReviewAdapter() {
        super(R.layout.layout_premium_review);
    }

    @Override
    protected void convert(BaseViewHolder holder, Review review) {
        holder.setText(R.id.text_review, review.getText());
        holder.setText(R.id.text_author, review.getAuthor());
        // getStars returns a boxed Float, so a null rating shows as zero stars instead of failing
        // on unboxing.
        Float stars = review.getStars();
        ((ScaleRatingBar) holder.getView(R.id.scale_rating)).setRating(stars != null ? stars : 0f);
    }
}
