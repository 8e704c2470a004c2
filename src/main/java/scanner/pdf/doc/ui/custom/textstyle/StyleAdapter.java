/*
 * Binds each StyleItem to one row layout by putting the item's icon on the row's image view; no
 * initial data is passed, so rows appear only after a list is set.
 */
package scanner.pdf.doc.ui.custom.textstyle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import scanner.pdf.doc.R;

public final class StyleAdapter extends BaseQuickAdapter<StyleItem, BaseViewHolder> {

    public StyleAdapter() {
        super(R.layout.layout_text_style, null);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, @NotNull StyleItem item) {
        holder.setImageResource(R.id.text_style, item.getIcon());
    }
}
