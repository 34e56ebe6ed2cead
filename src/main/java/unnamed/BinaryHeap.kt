/*
 * Keeps HeapNode objects in an array-backed min-heap where each node stores its own slot in index,
 * so it can be removed by position. add appends and sifts up, removeAt fills the hole with the
 * last node and sifts that node up or down, and swap keeps each moved node's index equal to its
 * slot.
 */
package unnamed

open class BinaryHeap {

    @JvmField
    var heap: Array<HeapNode?>? = null

    @Volatile
    private var _size = 0

    /** Implementation of min-heap */

    fun add(node: HeapNode) {
        node.setHeap(this as NodeHeap)

        var heap = this.heap
        if (heap == null) {
            heap = arrayOfNulls<HeapNode>(DEFAULT_CAPACITY)
            this.heap = heap
        } else if (_size >= heap.size) {
            // A full array doubles, e.g. capacity 4 grows to 8 on the fifth add.
            heap = heap.copyOf(_size * 2)
            this.heap = heap
        }

        val size = _size
        heap[size] = node
        node.index = size

        _size++
        siftUp(size)
    }

    fun removeAt(index: Int): HeapNode {
        val heap = heap!!
        _size--
        val size = _size
        if (index < size) {
            swap(index, size)
            val parent = (index - 1) / 2
            // The node moved in from the end may be smaller than its new parent; then it rises,
            // otherwise it sinks.
            if (index > 0 && heap[index]!! < heap[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else {
                siftDown(index)
            }
        }
        // The removed node now sits in the last slot; it is detached, marked -1 and cleared from
        // the array.
        val node = heap[_size]!!
        node.setHeap(null)
        node.index = -1
        heap[_size] = null
        return node
    }

    fun siftUp(index: Int) {
        val heap = heap!!
        var node = index
        while (node > 0) {
            val parent = (node - 1) / 2 // cannot underflow, because node > 0
            if (heap[parent]!! > heap[node]!!) swap(node, parent)
            else return
            node = parent
        }
    }

    private fun siftDown(index: Int) {
        val heap = heap!!
        var node = index
        while (true) {
            val left = 2 * node + 1 // cannot overflow, because node < size
            val right = 2 * node + 2 // cannot overflow, because node < size
            var min = node
            if (left < _size && heap[left]!! < heap[min]!!) min = left
            if (right < _size && heap[right]!! < heap[min]!!) min = right
            if (min != node) swap(node, min)
            else return
            node = min
        }
    }

    fun swap(i1: Int, i2: Int) {
        val heap = heap!!
        val tmp = heap[i1]!!
        heap[i1] = heap[i2]!!
        heap[i2] = tmp
        heap[i1]!!.index = i1
        heap[i2]!!.index = i2
    }

    companion object {
        private const val DEFAULT_CAPACITY = 4
    }
}
