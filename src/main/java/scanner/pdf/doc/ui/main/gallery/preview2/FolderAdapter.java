package scanner.pdf.doc.ui.main.gallery.preview2;

import android.widget.ImageView;

import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.s.f_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.y.d.k_2;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.DocumentInfo;
import scanner.pdf.doc.di.module.GlideProviders;

/**
 * Rows use layout_gallery_popup, which must contain image_folder, text_directory_name and
 * text_image_count.
 */
public final class FolderAdapter extends com.chad.library.a.a.a<DocumentInfo, BaseViewHolder> {

    public FolderAdapter() {
        super(R.layout.layout_gallery_popup, null, 2, null);
    }

    @Override
    protected void G(BaseViewHolder holder, DocumentInfo directory) {
        k_2.e(holder, "holder");
        k_2.e(directory, "directory");
        GlideProviders.with(N())
            .J(directory.getPath())
            .i(j_2.a_4)
            .o0(false)
            .a(new f_2().c())
            .L0((ImageView) holder.getView(R.id.image_folder));
        // The count shown is getPageCount, converted to text.
        holder.setText(R.id.text_directory_name, directory.getTitle())
            .setText(R.id.text_image_count, String.valueOf(directory.getPageCount()));
    }
}
