/*
 * Fills each row of a gallery album list by loading the album's path into a center-cropped image
 * with Glide and setting the title and page count texts.
 */
package scanner.pdf.doc.ui.main.gallery.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.GalleryAlbum;
import scanner.pdf.doc.di.module.GlideProviders;

/**
 * Rows use layout_gallery_popup, which must contain image_folder, text_directory_name and
 * text_image_count.
 */
public final class FolderAdapter extends BaseQuickAdapter<GalleryAlbum, BaseViewHolder> {

    public FolderAdapter() {
        // BaseQuickAdapter inflates this layout for each row holder.
        super(R.layout.layout_gallery_popup);
    }

    @Override
    protected void convert(BaseViewHolder holder, GalleryAlbum directory) {
        // A null holder or album throws here, before any view is touched.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(directory, "directory");
        // Caching on disk and in memory lets a row scrolled back into view reuse the picture
        // instead of reading the path again.
        GlideProviders.with(getContext())
            .load(directory.getPath())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)
            .apply(new RequestOptions().centerCrop())
            .into((ImageView) holder.getView(R.id.image_folder));
        // The count shown is getPageCount, converted to text.
        holder.setText(R.id.text_directory_name, directory.getTitle())
            .setText(R.id.text_image_count, String.valueOf(directory.getPageCount()));
    }
}
