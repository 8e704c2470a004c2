/*
 * A Dagger factory for PdfViewPresenter; get and newInstance build a fresh presenter on each call,
 * with no dependencies passed in.
 */
package scanner.pdf.doc.ui.main.pdf;

import dagger.internal.Factory;

public final class PdfViewPresenterProvider implements Factory<PdfViewPresenter> {
    public static PdfViewPresenter newInstance() {
        return new PdfViewPresenter();
    }

    @Override
    public PdfViewPresenter get() {
        return newInstance();
    }
}
