package scanner.pdf.doc.ui.main.camera;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.y.d.k_2;

import scanner.pdf.doc.R;
import scanner.pdf.doc.model.CameraConfig;

/**
 * Rows use item_camera_preview_size, which must contain text_preview_size and btn_radio.
 */
public final class PreviewSizeAdapter extends com.chad.library.a.a.a<CameraConfig, BaseViewHolder> {

    public PreviewSizeAdapter() {
        super(R.layout.item_camera_preview_size, null, 2, null);
    }

    @Override
    protected void G(BaseViewHolder holder, CameraConfig item) {
        k_2.e(holder, "holder");
        k_2.e(item, "item");
        // The radio shows checked only for items where isEnabled is true.
        holder.setText(R.id.text_preview_size, String.valueOf(item.getCamera()));
        ((ImageView) holder.getView(R.id.btn_radio)).setImageResource(item.isEnabled() ? R.drawable.ic_radio_button_checked_white : R.drawable.ic_radio_unchecked_white);
    }
}
