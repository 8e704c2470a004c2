/*
 * Shows each preset format as a row previewing today's date formatted with its pattern. The
 * selection and divider flags that DateActivity sets on each DateFormatItem decide the row's
 * background, margins and divider.
 */
package scanner.pdf.doc.ui.main.scans.details.more.date;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.DateFormatItem;
import scanner.pdf.doc.util.FileUtils;

public final class DateFormatAdapter extends BaseQuickAdapter<DateFormatItem, BaseViewHolder> {
    public DateFormatAdapter() {
        super(R.layout.layout_date_format);
    }

    /**
     * Runs each time a row is bound; new Date() makes the preview the current date at bind time.
     */
    @Override
    protected void convert(BaseViewHolder helper, DateFormatItem item) {
        // The item holds a SimpleDateFormat pattern; an invalid pattern throws
        // IllegalArgumentException here.
        SimpleDateFormat format = new SimpleDateFormat(item.getPattern(), Locale.getDefault());
        TextView dateTV = helper.getView(R.id.text_date_format);
        LinearLayout root = helper.getView(R.id.root);
        // isDividerHidden hides the divider, and isSelected marks the selected row.
        helper.setText(R.id.text_date_format, format.format(new Date()))
                .setVisible(R.id.divider, !item.isDividerHidden());
        // Only unselected rows have their margins zeroed; a selected row keeps whatever margins it
        // already has.
        if (!item.isSelected()) {
            FileUtils.setMargins(root, 0, 0, 0, 0);
        }
        // A resource id of 0 removes the background, so a row that was selected before loses its
        // highlight.
        dateTV.setBackgroundResource(item.isSelected() ? R.drawable.bkg_date_selected : 0);
    }
}
