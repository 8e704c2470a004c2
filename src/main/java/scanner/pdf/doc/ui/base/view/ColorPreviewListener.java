/*
 * Tints the colour picker's preview image with each colour the picker reports, wrapping the
 * image's drawable so DrawableCompat can tint it.
 */
package scanner.pdf.doc.ui.base.view;

import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import top.defaults.colorpicker.ColorObserver;

final class ColorPreviewListener implements ColorObserver {
    final ImageView colorPreview;

    ColorPreviewListener(ImageView imageView) {
        this.colorPreview = imageView;
    }

    /**
     * fromUser is ignored, so colour changes made in code also tint the preview.
     */
    @Override
    public final void onColor(int color, boolean fromUser) {
        DrawableCompat.setTint(DrawableCompat.wrap(this.colorPreview.getDrawable()), color);
    }
}
