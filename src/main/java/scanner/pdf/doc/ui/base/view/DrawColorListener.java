/*
 * Gives each colour picked in the draw dialog's colour row to the drawing view as its paint
 * colour.
 */
package scanner.pdf.doc.ui.base.view;

import scanner.pdf.doc.ui.custom.DrawingView;
import scanner.pdf.doc.ui.custom.SelectColorView;

public final class DrawColorListener implements SelectColorView.OnColorSelectedListener {
    final DrawingView drawingView;

    DrawColorListener(DrawingView drawingView) {
        this.drawingView = drawingView;
    }

    @Override
    public void onColorSelected(int selectedColor) {
        this.drawingView.setPaintColor(selectedColor);
    }
}
