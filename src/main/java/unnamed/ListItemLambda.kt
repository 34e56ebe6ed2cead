package unnamed

/**
 * Index-to-value function over items whose result is always null.
 */
class ListItemLambda(
    val items: List<*>,
    val variant: Int,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reads the item at the index (failing for one out of range) and yields no value
        items[index]
        return null
    }
}
