/*
 * Binds CameraConfig items to rows of a list, one layout per item, showing each option's size as
 * text and a radio icon for its state. BaseQuickAdapter calls convert for every bind, so both
 * views are rewritten each time a row is reused.
 */
package scanner.pdf.doc.ui.main.camera;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.CameraConfig;

public final class PreviewSizeAdapter extends BaseQuickAdapter<CameraConfig, BaseViewHolder> {

    public PreviewSizeAdapter() {
        super(R.layout.item_camera_preview_size);
    }

    /**
     * Both views are set on every bind, so a recycled row never keeps the previous item's text or
     * radio state.
     */
    @Override
    protected void convert(BaseViewHolder holder, CameraConfig item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // getSize() is turned into text with String.valueOf, so the label is the bare value with
        // no unit or formatting.
        holder.setText(R.id.text_preview_size, String.valueOf(item.getSize()));
        ((ImageView) holder.getView(R.id.btn_radio)).setImageResource(item.isEnabled() ? R.drawable.ic_radio_button_checked_white : R.drawable.ic_radio_unchecked_white);
    }
}
