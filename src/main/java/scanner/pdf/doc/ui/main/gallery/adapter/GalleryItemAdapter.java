/*
 * Binds GalleryImage items to grid cells, each with a thumbnail and a checkbox button. The
 * thumbnail is fetched through a Glide-style request, cached on disk and in memory, and
 * centre-cropped into the cell's ImageView. The checkbox's selected state mirrors the item's
 * isSelected flag, so ticking is shown by changing the model and rebinding, not by touching the
 * button.
 */
package scanner.pdf.doc.ui.main.gallery.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.GalleryImage;
import scanner.pdf.doc.di.module.GlideProviders;

public final class GalleryItemAdapter extends BaseQuickAdapter<GalleryImage, BaseViewHolder> {

    public GalleryItemAdapter() {
        super(R.layout.layout_gallery_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, GalleryImage item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The picture is loaded from item.getPath().
        GlideProviders.with(getContext())
            .load(item.getPath())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .apply(new RequestOptions().centerCrop())
            .into((ImageView) holder.getView(R.id.image));

        AppCompatButton button = (AppCompatButton)holder.getView(R.id.btn_checkbox);
        // A reused row's checkbox is reset from isSelected on every bind, so it never shows a stale
        // tick.
        button.setSelected(item.isSelected());

    }
}
