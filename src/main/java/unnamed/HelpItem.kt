package unnamed

/**
 * Représente un item de FAQ
 */
data class HelpItem(val question: String, val answer: String)
