package scanner.pdf.doc.model

/**
 * One entry of the colour row: count holds the ARGB colour, selected whether it is the chosen one.
 */
class SelectionState(@get:JvmName("isSelected") var selected: Boolean, var count: Int)
