/*
 * Callback interface that hands an OptionItem to its implementation through onItemSelected.
 */
package scanner.pdf.doc.ui.custom.choice;

public interface ItemListener {
	void onItemSelected(OptionItem item);
}
