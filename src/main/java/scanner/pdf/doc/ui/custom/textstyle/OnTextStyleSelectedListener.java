/*
 * Callback that receives the styled text each time its style spans change.
 */
package scanner.pdf.doc.ui.custom.textstyle;

import android.text.SpannableString;

public interface OnTextStyleSelectedListener {
    void onSpannableChanged(SpannableString spannableString);
}
