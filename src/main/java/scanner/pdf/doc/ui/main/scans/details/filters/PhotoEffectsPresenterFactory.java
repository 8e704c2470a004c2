package scanner.pdf.doc.ui.main.scans.details.filters;

import f.b.c_2;

public final class PhotoEffectsPresenterProvider implements c_2<PhotoEffectsPresenter> {
    @Override
    public PhotoEffectsPresenter get() {
        return create();
    }

    /**
     * Every call builds a new presenter; none is shared or cached.
     */
    public static PhotoEffectsPresenter create() {
        return new PhotoEffectsPresenter();
    }
}
