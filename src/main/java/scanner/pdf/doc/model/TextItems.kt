package scanner.pdf.doc.model

/**
 * The text recognised on one image, passed between the OCR screens as JSON: the whole text, and
 * each paragraph as a tag.
 */
class TextItems {
    var text: String? = null
    var tags: MutableList<String>? = arrayListOf()
}
