package scanner.pdf.doc.ui.main.scans.details;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import scanner.pdf.doc.R;

/**
 * The pages of the scan on the details screen, one page (image path) per item, paged sideways.
 */
public final class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public PhotoAdapter() {
    super(R.layout.item_details_page);
  }

  /**
   * Pages are overwritten in place under the same path (applied items, crop), so nothing is
   * cached: every bind reads the file as it is now.
   */
  @Override
  protected void convert(BaseViewHolder holder, String item) {
    Glide.with(getContext())
        .load(item)
        .apply(new RequestOptions().fitCenter())
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into((ImageView) holder.getView(R.id.image_page));
  }
}
