/*
 * Outcome of loading OpenCV: LOADED on success, ERROR otherwise.
 */
package scanner.pdf.doc.imaging;

public enum LoadStatus {
    LOADED,
    ERROR;
}
