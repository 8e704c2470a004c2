/*
 * Handles Select in the colour picker dialog by passing the picker's current colour to the caller
 * and closing the dialog.
 */
package scanner.pdf.doc.ui.base.view;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import top.defaults.colorpicker.ColorPickerView;

final class ColorSelectListener extends Lambda<Unit> implements Function1<TextView, Unit> {
    final ColorPickerView colorView;
    final AlertDialog dialog;
    final Function1<? super Integer, Unit> onColorSelected;

    ColorSelectListener(Function1<? super Integer, Unit> onColorSelected, ColorPickerView colorPickerView, AlertDialog dialog) {
        super(1);
        this.onColorSelected = onColorSelected;
        this.colorView = colorPickerView;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(TextView textView) {
        onColorConfirmed(textView);
        return Unit.INSTANCE;
    }

    /**
     * The colour is read from the picker at the moment of the click. The dialog is dismissed only
     * after the callback returns, and dismiss is used rather than cancel.
     */
    public final void onColorConfirmed(TextView it) {
        this.onColorSelected.invoke(Integer.valueOf(this.colorView.getColor()));
        this.dialog.dismiss();
    }
}
