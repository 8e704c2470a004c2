package scanner.pdf.doc.model

/**
 * One user review as the intro and premium screens show it: name is the review text, description
 * its author, strength the stars (0 to 5). The intro's first reviews page takes an empty one.
 */
class FilterSettings(val name: String? = null, val description: String? = null, val strength: Float? = null)
