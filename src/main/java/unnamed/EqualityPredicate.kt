package unnamed

/** Compares two values with structural equality. */
internal val structuralEquality: (Any?, Any?) -> Boolean = { old, new -> old == new }
