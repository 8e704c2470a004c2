/*
 * Assigns a given PdfViewPresenter to the activity's public presenter field, the one marked
 * @InjectPresenter.
 */
package scanner.pdf.doc.ui.main.pdf;

public final class PdfViewActivityInjector {
    public static void injectPresenter(PdfViewActivity pdfViewActivity, PdfViewPresenter pdfViewPresenter) {
        pdfViewActivity.presenter = pdfViewPresenter;
    }
}
