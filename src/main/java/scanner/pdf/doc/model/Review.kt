package scanner.pdf.doc.model

/**
 * One user review as the intro and premium screens show it: the review text, its author and the
 * stars (0 to 5). The intro's first reviews page takes an empty one.
 */
class Review(val text: String? = null, val author: String? = null, val stars: Float? = null)
