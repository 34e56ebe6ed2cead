package unnamed

// Walks an IndexedCollection by position; remove() is unsupported as for any read-only iterator
class ReadOnlyIndexIterator(@JvmField val collection: IndexedCollection) : Iterator<Any?> {
    @JvmField
    var index = 0

    override fun hasNext(): Boolean {
        return index < collection.size()
    }

    override fun next(): Any? {
        // Post-increment reads the element at index before advancing, so iteration starts at
        // position 0.
        return collection.get(index++)
    }
}
