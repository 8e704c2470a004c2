// A small working replacement of AndroidPdfViewer (com.github.barteksc.pdfviewer), written from this
// app's callers (PdfViewActivity, ScrollHandleView); the served fork renders through native pdfium,
// which cannot run on the JVM. Pages are drawn with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer.listener;

/**
 * Called once the document is open, with its number of pages.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
