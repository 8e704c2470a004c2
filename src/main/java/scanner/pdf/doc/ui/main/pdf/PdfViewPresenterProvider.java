package scanner.pdf.doc.ui.main.pdf;

public final class PdfViewPresenterProvider implements f.b.c_2<PdfViewPresenter> {
    /**
     * Returns a new presenter on every call.
     */
    public static PdfViewPresenter createPresenter() {
        return new PdfViewPresenter();
    }
}
