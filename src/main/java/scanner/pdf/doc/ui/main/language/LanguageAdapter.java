/*
 * Binds each LanguageItem to one row of layout_language_item, showing its name and, when the item
 * is selected, a check icon to the right of the text.
 */
package scanner.pdf.doc.ui.main.language;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.LanguageItem;

public final class LanguageAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
    public LanguageAdapter() {
        super(R.layout.layout_language_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, LanguageItem language) {
        // The label comes from getName() and the check mark from isSelected().
        holder.setText(R.id.text_language, language.getName());
        boolean selected = language.isSelected();
        TextView label = (TextView) holder.getView(R.id.text_language);
        if (selected) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
