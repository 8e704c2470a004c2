package scanner.pdf.doc.model

import android.text.SpannableString
import android.view.View

/**
 * One page of the OCR result: its paragraphs (lines), its text, the text with search highlights
 * (spannable), and the page view that shows it (set by the pager adapter).
 */
class TextBlock {
    var lines: List<String>? = null
    var text: String? = null
    var spannable: SpannableString? = null
    var view: View? = null
}
