/*
 * Covers FileUtils' MIME lookup by extension, its split of a file name into base name and
 * extension, its time-stamped name format, and the creation of its scans, export and PDF folders
 * under Robolectric's application context.
 */
package scanner.pdf.doc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void mimeTypeByExtension() {
        assertEquals("image/jpeg", FileUtils.getMimeType("jpg"));
        // The upper-case "PDF" still resolves, so the lookup does not depend on case.
        assertEquals("application/pdf", FileUtils.getMimeType("PDF"));
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", FileUtils.getMimeType("docx"));
        assertEquals("application/vnd.openxmlformats-officedocument.presentationml.presentation", FileUtils.getMimeType("pptx"));
        assertEquals("application/vnd.ms-excel", FileUtils.getMimeType("xls"));
        assertEquals("text/plain", FileUtils.getMimeType("txt"));
        // An extension with no known type falls back to the wildcard type.
        assertEquals("*/*", FileUtils.getMimeType("nothing-known"));
    }

    @Test
    public void namesAndExtensions() {
        File file = new File("/x/My Scan.Report.PDF");
        // Only the last dot splits the name. The extension comes back lower-cased, while the base
        // name keeps its earlier dot and its space.
        assertEquals("pdf", FileUtils.getExtension(file));
        assertEquals("My Scan.Report", FileUtils.getFileName(file));
        // A name with no dot has an empty extension.
        assertEquals("", FileUtils.getExtension(new File("/x/noext")));
        // The generated name is eight digits, six digits and three digits, joined by underscores.
        assertTrue(FileUtils.createFileName().matches("\\d{8}_\\d{6}_\\d{3}"));
    }

    @Test
    public void foldersAreMadeAndKeptApart() {
        Context context = RuntimeEnvironment.getApplication();
        File scans = FileUtils.getScansDirectory(context);
        File export = FileUtils.getExportDirectory(context);
        File pdf = FileUtilsKt.getPdfDirectory(context);
        // Each getter must return a folder that exists as a directory.
        assertTrue(scans.isDirectory() && export.isDirectory() && pdf.isDirectory());
        // The export folder must differ from the scans folder and from the PDF folder.
        assertNotEquals(scans, export);
        assertNotEquals(export, pdf);
    }
}
