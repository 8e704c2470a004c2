/*
 * One callback that reports a success flag and an integer code.
 */
package scanner.pdf.doc.billing;

public interface StatusListener {
    void onStatusChanged(boolean isSuccess, int code);
}
