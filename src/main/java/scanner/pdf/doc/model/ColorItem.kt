package scanner.pdf.doc.model

/**
 * One entry of the colour row: the ARGB colour, and whether it is the chosen one.
 */
class ColorItem(@get:JvmName("isSelected") var selected: Boolean, var color: Int)
