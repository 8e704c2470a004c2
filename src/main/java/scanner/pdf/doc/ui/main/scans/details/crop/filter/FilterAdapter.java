/*
 * Displays filter previews in a list, one cell per ImageItem. For each cell, convert loads the
 * item's bitmap into the photo view with Glide, sets the label from the item's FilterMode, and
 * sets the border from the item's selection state. Selection is read from the item on every bind.
 */
package scanner.pdf.doc.ui.main.scans.details.crop.filter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.ImageItem;
import scanner.pdf.doc.di.module.GlideProviders;
import scanner.pdf.doc.imaging.filter.FilterMode;

public final class FilterAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {

  public FilterAdapter() {
    // Every row uses layout_photo_effect; no data is passed here.
    super(R.layout.layout_photo_effect, null);
  }

  @Override
  protected void convert(BaseViewHolder holder, ImageItem item) {
    ImageView imageView = holder.getView(R.id.image_border);
    // Glide caches with DiskCacheStrategy.ALL and keeps the memory cache on, so scrolling back to
    // a preview can reuse an image that was already loaded.
    GlideProviders.with(getContext()).load(item.getBitmap()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into((ImageView) holder.getView(R.id.image_photo));
    FilterMode filterMode = item.getFilter();
    // When the filter is null, the switch is skipped and text_type is not set on this bind.
    if (filterMode != null)
    switch (filterMode) {
      case ORIGINAL:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_original));
        break;
      case MAGIC:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_magic));
        break;
      case GRAY:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_gray));
        break;
      case NO_SHADOW:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_no_shadow));
        break;
      case LIGHTEN:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_lighter));
        break;
      case BW:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_b_and_w));
        break;
      case BW1:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_b_and_w_1));
        break;
      case BW2:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_b_and_w_2));
        break;
      case BW3:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_b_and_w_3));
        break;
      case BW4:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_b_and_w_4));
        break;
      case BW5:
        holder.setText(R.id.text_type, getContext().getString(R.string.filter_b_and_w_5));
        break;
      // Any filter mode without a listed case also leaves text_type unset.
      default:
        break;
    }

    // Runs on every bind, whether or not the item is selected, so a recycled row that was
    // highlighted for an earlier item goes back to transparent.
    imageView.setBackgroundResource(item.isSelected() ?
            R.drawable.bg_selected_effect : android.R.color.transparent);
  }
}
