/*
 * Binds each privilege string to the text of one layout_privilege_item row. PremiumActivity passes
 * the list from a string array resource.
 */
package scanner.pdf.doc.ui.main.premium.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import scanner.pdf.doc.R;

/**
 * What premium gives, one line each.
 */
public final class PrivilegeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PrivilegeAdapter() {
        super(R.layout.layout_privilege_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, String privilege) {
        holder.setText(R.id.text_privilege, privilege);
    }
}
