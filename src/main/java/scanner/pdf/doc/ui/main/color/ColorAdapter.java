/*
 * Binds ColorItem entries to colour swatches. Each row tints a shared swatch background with the
 * item's colour and highlights the selected item with a frame background. Because rows are reused,
 * convert sets both the image and the frame background on every bind.
 */
package scanner.pdf.doc.ui.main.color;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import m.android.ext.ContextExtensionsKt;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.ColorItem;

public final class ColorAdapter extends BaseQuickAdapter<ColorItem, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.layout_color, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ColorItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // When the drawable lookup returns null, the tint is skipped and the ImageView below gets
        // a null drawable, leaving the swatch empty.
        Drawable drawable = ContextExtensionsKt.getDrawable(R.drawable.bkg_color);
        if (drawable != null) {
            // setTint takes a packed colour int, so getColor() is expected to be a colour value
            // and not a resource id.
            drawable.setTint(item.getColor());
        }

        ((ImageView) holder.getView(R.id.image_color)).setImageDrawable(drawable);
        boolean selected = item.isSelected();
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.root);
        // Both branches are needed because a recycled row may carry the highlight of a previously
        // selected item.
        if (selected) {
            frameLayout.setBackgroundResource(R.drawable.bkg_selected_color);
        } else {
            // Clearing the background to null removes the highlight left by any earlier selected
            // binding of this row.
            frameLayout.setBackground(null);
        }
    }
}
