// A small working replacement of AndroidPdfViewer (com.github.barteksc.pdfviewer), written from this
// app's callers (PdfViewActivity, ScrollHandleView); the served fork renders through native pdfium,
// which cannot run on the JVM. Pages are drawn with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer.listener;

/**
 * Called when the document cannot be opened.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
