package scanner.pdf.doc.model;

import android.graphics.Bitmap;

import scanner.pdf.doc.imaging.filter.FilterMode;

/**
 * One entry of the filter strip: the image as the filter renders it, the filter, and whether it is
 * the chosen one.
 */
public final class ImageItem {

    private Bitmap bitmap;
    private FilterMode filter;
    private boolean selected;

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final FilterMode getFilter() {
        return filter;
    }

    public final void setFilter(FilterMode filter) {
        this.filter = filter;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
