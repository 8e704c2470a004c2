/*
 * Callback interface that receives an int position through onPositionChanged.
 */
package scanner.pdf.doc.ui.custom.snap;

public interface OnPositionListener {
	void onPositionChanged(int position);
}
