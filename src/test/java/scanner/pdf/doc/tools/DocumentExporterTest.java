/*
 * Exports the same two texts to DOCX, PDF, PPTX, XLS and TXT, and a small red bitmap to JPEG, into
 * the app's files directory. Each file is then read back with Apache POI, the PDF reader and
 * BitmapFactory. Every export gets a callback from told, which logs its format into done on
 * success and fails the test on error. That way one assertion checks that all six succeeded, in
 * call order.
 */
package scanner.pdf.doc.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import scanner.pdf.doc.export.DocumentExporter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentExporterTest {

    /**
     * Two pages of text, the second mixing Cyrillic and Latin, so each format must keep non-ASCII
     * characters intact.
     */
    private final List<String> texts = List.of("First page of the scan", "Вторая страница, second page");
    /**
     * Formats whose export reported success, in the order they reported it.
     */
    private final List<String> done = new ArrayList<>();

    private Uri file(String name) {
        return Uri.fromFile(new File(Tools.app().getFilesDir(), name));
    }

    private DocumentExporter.ExportCallback told(String format) {
        // Records the format on success; on error it throws an AssertionError carrying the
        // format's name and the cause, failing the test at that export.
        return new DocumentExporter.ExportCallback() {
            @Override
            public void onSuccess() {
                done.add(format);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(format, e);
            }
        };
    }

    @Test
    public void writesEachFormatSoItReadsBackAsTheTexts() throws Exception {
        DocumentExporter exporter = new DocumentExporter(Tools.app());
        Uri docx = file("a.docx"), pdf = file("a.pdf"), pptx = file("a.pptx"), xls = file("a.xls"),
                txt = file("a.txt"), jpg = file("a.jpg");
        exporter.exportTextToDocx(docx, texts, told("docx"));
        exporter.exportTextToPdf(pdf, texts, told("pdf"));
        exporter.exportTextToPptx(pptx, texts, told("pptx"));
        exporter.exportTextToXls(xls, texts, told("xls"));
        exporter.exportTextToTxt(txt, texts.get(1), told("txt"));
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        exporter.exportBitmapToJpeg(jpg, red, told("jpg"));
        // Checked straight after the calls with no waiting, so each export must have called back
        // before returning.
        assertEquals(List.of("docx", "pdf", "pptx", "xls", "txt", "jpg"), done);

        String words = new XWPFWordExtractor(new XWPFDocument(new FileInputStream(docx.getPath()))).getText();
        assertTrue(words, words.contains(texts.get(0)) && words.contains(texts.get(1)));

        PdfReader reader = new PdfReader(pdf.getPath());
        // The PDF gets one page per text; only the first page's text is extracted and checked.
        assertEquals(2, reader.getNumberOfPages());
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains(texts.get(0)));

        List<XSLFSlide> slides = new XMLSlideShow(new FileInputStream(pptx.getPath())).getSlides();
        assertEquals(2, slides.size());
        // One slide per text, with the second slide's placeholder 1 holding the second text.
        assertEquals(texts.get(1), slides.get(1).getPlaceholder(1).getText());

        // The XLS has a sheet named Text with each text in column 0 of its own row.
        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(xls.getPath())).getSheet("Text");
        assertEquals(texts.get(0), sheet.getRow(0).getCell(0).getStringCellValue());
        assertEquals(texts.get(1), sheet.getRow(1).getCell(0).getStringCellValue());

        // The TXT export writes only the one string it is given, as exact UTF-8 bytes with nothing
        // added.
        assertArrayEquals(texts.get(1).getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(txt.getPath()).toPath()));

        Bitmap back = BitmapFactory.decodeFile(jpg.getPath());
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());
        // JPEG is lossy, so the centre pixel's red channel may differ from 255 by up to 8.
        assertEquals(255, Color.red(back.getPixel(20, 15)), 8);
    }
}
