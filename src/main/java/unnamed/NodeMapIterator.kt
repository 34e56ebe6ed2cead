package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over [NavDestination] values contained in a [DestinationGraph]
 */
class NodeMapIterator(val map: DestinationGraph) : MutableIterator<NavDestination> {
    /**
     * Starts at -1 so the first next() reads slot 0.
     */
    var index: Int = -1
    var canRemove: Boolean = false

    override fun hasNext(): Boolean = index + 1 < map.nodes.size()

    override fun next(): NavDestination {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        canRemove = true
        return map.nodes.valueAt(++index)
    }

    override fun remove() {
        check(canRemove) { "You must call next() before you can remove an element" }
        map.nodes.valueAt(index).parent = null
        // Mark the slot as deleted and flag the array as holding garbage
        val values = map.nodes.values
        // The identity check keeps a slot that is already deleted from being counted again.
        if (values[index] !== SparseNodeArray.DELETED) {
            values[index] = SparseNodeArray.DELETED
            map.nodes.garbage = true
        }
        // Clearing canRemove makes a second remove() without a next() fail the check above.
        index--
        canRemove = false
    }
}
