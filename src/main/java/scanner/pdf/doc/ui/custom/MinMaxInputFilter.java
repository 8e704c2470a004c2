package scanner.pdf.doc.ui.custom;

import android.text.InputFilter;
import android.text.Spanned;

public final class MinMaxInputFilter implements InputFilter {
    private int max;
    private int min;

    public MinMaxInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Inclusive range check that accepts the bounds in either order. For example, (10, 1) accepts
     * 5.
     */
    private final boolean isInRange(int min, int max, int value) {
        return max > min ? min <= value && max >= value : max <= value && min >= value;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Checks the number as it reads after the edit, the new text in place of dstart to dend.
            // Non-numeric or overflowing input fails to parse and is rejected with "".
            int parsed = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (isInRange(this.min, this.max, parsed)) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
