package scanner.pdf.doc.ui.base.view;

import android.widget.ImageView;

import top.defaults.colorpicker.e_2;

/**
 * Preview hook for the colour picker dialog.
 */
final class ColorPreviewListener implements e_2 {
    final ImageView colorPreview;

    ColorPreviewListener(ImageView imageView) {
        this.colorPreview = imageView;
    }

    /**
     * Every reported colour is applied to the preview drawable; fromUser is ignored, so changes
     * made in code update it too.
     */
    @Override
    public final void a(int color, boolean fromUser) {
        ImageView imageView = this.colorPreview;
        androidx.core.graphics.drawable.a.n(androidx.core.graphics.drawable.a.r(imageView.getDrawable()), color);
    }
}
