package scanner.pdf.doc.model;

/**
 * One row of the date-pattern list: fileName holds the SimpleDateFormat pattern, compressed marks
 * the selected row and encrypted hides the row's divider.
 */
public final class ExportOptions {

    private String fileName;

    private boolean compressed;

    private boolean encrypted;

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final boolean isCompressed() {
        return compressed;
    }

    public final void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public final boolean isEncrypted() {
        return encrypted;
    }

    public final void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
}
