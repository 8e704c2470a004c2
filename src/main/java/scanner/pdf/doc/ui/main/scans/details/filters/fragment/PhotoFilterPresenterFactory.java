package scanner.pdf.doc.ui.main.scans.details.filters.fragment;

import f.b.c_2;

public final class PhotoFilterPresenterProvider implements c_2<PhotoFilterPresenter> {
    @Override
    public PhotoFilterPresenter get() {
        return create();
    }

    /**
     * Every call builds a new presenter; none is shared or cached.
     */
    public static PhotoFilterPresenter create() {
        return new PhotoFilterPresenter();
    }
}
