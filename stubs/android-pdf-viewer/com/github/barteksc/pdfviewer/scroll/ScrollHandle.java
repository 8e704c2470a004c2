// A small working replacement of AndroidPdfViewer (com.github.barteksc.pdfviewer), written from this
// app's callers (PdfViewActivity, ScrollHandleView); the served fork renders through native pdfium,
// which cannot run on the JVM. Pages are drawn with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * A page handle that PDFView moves along with the scroll and that the user may drag.
 */
public interface ScrollHandle {

    /**
     * Moves the handle to this fraction (0..1) of the view's length.
     */
    void setScroll(float position);

    /**
     * Adds the handle to the view; called once the document is loaded.
     */
    void setupLayout(PDFView pdfView);

    /**
     * Takes the handle off the view.
     */
    void destroyLayout();

    /**
     * Shows this page number (counting from 1).
     */
    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
