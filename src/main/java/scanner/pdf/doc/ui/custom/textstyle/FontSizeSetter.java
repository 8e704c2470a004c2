/*
 * Holds one text size and acts as a one-argument function that casts its argument to an EditText
 * and sets that size on it, in scaled pixels.
 */
package scanner.pdf.doc.ui.custom.textstyle;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class FontSizeSetter implements Function1<Object, Unit> {
    final float textSize;

    FontSizeSetter(float textSize) {
        this.textSize = textSize;
    }

    public final void applyTextSize(EditText editText) {
        editText.setTextSize(this.textSize);
    }

    @Override
    public Unit invoke(Object it) {
        this.applyTextSize((EditText) it);
        return Unit.INSTANCE;
    }
}
