package scanner.pdf.doc.ui.main.gallery.preview2;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.load.o.j_2;
import com.bumptech.glide.s.f_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.y.d.k_2;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.Feedback;
import scanner.pdf.doc.di.module.GlideProviders;

/**
 * Rows use layout_gallery_item, which must contain image and btn_checkbox.
 */
public final class GalleryItemAdapter extends com.chad.library.a.a.a<Feedback, BaseViewHolder> {

    public GalleryItemAdapter() {
        super(R.layout.layout_gallery_item, null, 2, null);
    }

    @Override
    protected void G(BaseViewHolder holder, Feedback item) {
        k_2.e(holder, "holder");
        k_2.e(item, "item");
        // The picture is loaded from item.getMessage().
        GlideProviders.with(N())
            .J(item.getMessage())
            .i(j_2.a_4)
            .o0(false)
            .a(new f_2().c())
            .L0((ImageView) holder.getView(R.id.image));

        AppCompatButton button = (AppCompatButton)holder.getView(R.id.btn_checkbox);
        // A reused row's checkbox is reset from isSent on every bind, so it never shows a stale
        // tick.
        button.setSelected(item.isSent());

    }
}
