package scanner.pdf.doc.ui.custom;

import android.text.InputFilter;
import android.text.Spanned;

public final class MinMaxInputFilter implements InputFilter {
    private int max;
    private int min;

    public MinMaxInputFilter(int i, int i2) {
        this.min = i;
        this.max = i2;
    }

    /**
     * Inclusive range check that accepts the bounds in either order. For example, (10, 1) accepts
     * 5.
     */
    private final boolean isInRange(int i, int i2, int i3) {
        return i2 > i ? i <= i3 && i2 >= i3 : i2 <= i3 && i >= i3;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        try {
            // Checks the number as it reads after the edit, the new text in place of i3 to i4.
            // Non-numeric or overflowing input fails to parse and is rejected with "".
            int parsed = Integer.parseInt(spanned.subSequence(0, i3).toString() + charSequence.subSequence(i, i2) + spanned.subSequence(i4, spanned.length()));
            if (isInRange(this.min, this.max, parsed)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
