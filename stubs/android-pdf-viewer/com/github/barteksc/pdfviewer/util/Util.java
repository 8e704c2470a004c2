// A small working replacement of AndroidPdfViewer (com.github.barteksc.pdfviewer), written from this
// app's callers (PdfViewActivity, ScrollHandleView); the served fork renders through native pdfium,
// which cannot run on the JVM. Pages are drawn with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer.util;

import android.content.Context;
import android.util.TypedValue;

public class Util {

    /**
     * dp in pixels on this context's display.
     */
    public static int getDP(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
