package scanner.pdf.doc.ui.base.view;

import android.widget.EditText;

import scanner.pdf.doc.ui.custom.SelectColorView;

/**
 * Colour hook for the text dialog.
 */
public final class TextColorListener implements SelectColorView.OnColorSelectedListener {
    final EditText editText;

    TextColorListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onColorSelected(int selectedColor) {
        this.editText.setTextColor(selectedColor);
    }
}
