/*
 * Writes exported content to a content URI as a Word .docx, a JPEG, a PDF, a PowerPoint .pptx,
 * UTF-8 text or a binary .xls workbook. Each method opens an output stream through the context's
 * content resolver, builds the file in memory with the matching library, writes it, and then
 * reports through the optional callback: onSuccess after the write, or onError with the caught
 * exception. Exceptions from the work are caught and printed rather than propagated, and the
 * stream is closed in finally. A failure from close() still escapes: the first three methods pass
 * it through sneakyThrow, and the other three declare IOException.
 */
package scanner.pdf.doc.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Charsets;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;

/**
 * Creates Documents
 */
public final class DocumentExporter {
    /**
     * Used only to reach the content resolver that opens the target URI.
     */
    private final Context context;

    /**
     * Puts each text in its own paragraph and starts a new page before every paragraph but the
     * first: with three texts, breaks precede texts two and three. An empty list writes a document
     * with no paragraphs.
     */
    public final void exportTextToDocx(Uri uri, List<String> texts, ExportCallback callback) {
        try {
            // Stays null if the document or the stream could not be created, so finally only
            // closes a stream that was actually opened.
            OutputStream stream = null;
            try {
                XWPFDocument document = new XWPFDocument();
                stream = context.getContentResolver().openOutputStream(uri);
                int index = 0;
                for (String text : texts) {
                    XWPFRun run = document.createParagraph().createRun();
                    // The break goes into the same run that then receives the text, so that text
                    // begins the new page.
                    if (index != 0) {
                        run.addBreak(BreakType.PAGE);
                    }
                    run.setText(text);
                    index++;
                }
                document.write(stream);
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
                // The trace is printed after the callback has run, so a callback that throws skips
                // it.
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Throwable thrown) {
            // Reaches here from close() in finally, from an Error, or from an exception thrown
            // inside callback.onError; the throwable is rethrown unchanged although the method
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Quality 100 is the highest JPEG setting that compress accepts.
     */
    public final void exportBitmapToJpeg(Uri uri, Bitmap bitmap, ExportCallback callback) {
        try {
            OutputStream stream = null;
            try {
                stream = context.getContentResolver().openOutputStream(uri);
                // compress reports failure by returning false rather than throwing, so the false
                // result becomes an IOException and the caller gets onError instead of a silent
                // success.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                    throw new IOException("The bitmap could not be written as JPEG");
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * newPage() is called between texts only, never after the last. With one text it is never called;
     * with an empty list the document is opened and closed with nothing added.
     */
    public final void exportTextToPdf(Uri uri, List<String> texts, ExportCallback callback) {
        try {
            OutputStream stream = null;
            try {
                Document document = new Document();
                // Read from the class path (the app's assets are on it), embedded so any reader
                // shows the text as written.
                BaseFont font = BaseFont.createFont("/assets/fonts/Arial-Black.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
                stream = context.getContentResolver().openOutputStream(uri);
                // The writer must be bound to the document and stream before open(); content can
                // only be added between open() and close().
                PdfWriter.getInstance(document, stream);
                document.open();
                int index = 0;
                for (String text : texts) {
                    // Each paragraph wraps the same embedded base font in a new Font at that
                    // class's default size and style.
                    document.add(new Paragraph(text, new Font(font)));
                    if (index != texts.size() - 1) {
                        document.newPage();
                    }
                    index++;
                }
                // close() writes the remaining PDF structure, so onSuccess is only reached once
                // the file is complete.
                document.close();
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checked failures from close() are declared here rather than rethrown through sneakyThrow.
     */
    public final void exportTextToPptx(Uri uri, List<String> list, ExportCallback callback) throws IOException {
        OutputStream stream = null;
        try {
            stream = context.getContentResolver().openOutputStream(uri);
            XMLSlideShow slideShow = new XMLSlideShow();
            // A new slide show's first master supplies the title-and-content layout used for every
            // slide.
            XSLFSlideMaster master = slideShow.getSlideMasters().get(0);
            for (String text : list) {
                // Placeholder 1 of that layout receives the text; its default text is cleared
                // first. The title (placeholder 0) is left empty: the layout's prompt text would
                // otherwise be copied onto the slide.
                XSLFSlide slide = slideShow.createSlide(master.getLayout(SlideLayout.TITLE_AND_CONTENT));
                slide.getPlaceholder(0).clearText();
                XSLFTextShape placeholder = slide.getPlaceholder(1);
                placeholder.clearText();
                placeholder.addNewTextParagraph().addNewTextRun().setText(text);
            }
            // With an empty list the slide show is written with no slides.
            slideShow.write(stream);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Writes the single string as UTF-8 with no byte-order mark, so "é" becomes two bytes.
     */
    public final void exportTextToTxt(Uri uri, String text, ExportCallback callback) throws IOException {
        OutputStream stream = null;
        try {
            stream = context.getContentResolver().openOutputStream(uri);
            // A null stream is turned into an IOException so the caller gets onError instead of a
            // silent success.
            if (stream != null) {
                byte[] bytes = text.getBytes(Charsets.UTF_8);
                stream.write(bytes);
            } else {
                throw new IOException("No output stream for " + uri);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * One sheet named "Text". Entry i goes to row i, column 0; an empty list leaves the sheet
     * without rows.
     * The bytes are the binary xls format, which the callers save as .xls with its MIME type.
     */
    public final void exportTextToXls(Uri uri, List<String> list, ExportCallback callback) throws IOException {
        OutputStream stream = null;
        try {
            // The stream is opened before the workbook is built, so a failure while adding rows
            // still finds it open and closes it in finally.
            stream = context.getContentResolver().openOutputStream(uri);
            HSSFWorkbook workbook = new HSSFWorkbook();
            Iterator<String> iterator = list.iterator();
            int rowIndex = 0;
            HSSFSheet sheet = workbook.createSheet("Text");
            while (iterator.hasNext()) {
                String text = iterator.next();
                // The row index follows list order, so the first entry lands in row 0.
                sheet.createRow(rowIndex).createCell(0).setCellValue(text);
                rowIndex++;
            }
            workbook.write(stream);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    public DocumentExporter(Context context) {
        this.context = context;
    }

    // Rethrows checked exceptions (such as from close()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns.
        throw (T) thrown;
    }

    /**
     * onError receives the caught exception. Because onSuccess is called inside the try, an
     * exception thrown by onSuccess itself also leads to onError, so both can run for one export.
     */
    public static interface ExportCallback {
        void onSuccess();
        void onError(Exception e);
    }
}
