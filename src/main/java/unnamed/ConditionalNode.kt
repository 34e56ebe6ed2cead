/*
 * A conditional step of an atomic operation. prepare lets the operation go on only while owner
 * still reports the expected object. complete then swaps the affected node's link from this object
 * to head or to next.
 */
package unnamed

class ConditionalNode(
    val head: x20,
    val owner: CancelState,
    val expected: Any?
) : AtomicOperation() {
    var next: x20? = null

    override fun complete(affected: Any?, failure: Any?) {
        val affectedNode = affected as x20
        val success = failure == null
        val newNext = if (success) head else next
        if (newNext != null) {
            val updated = x20.c.compareAndSet(affectedNode, this, newNext)
            // On success, head.e receives next, so next must be non-null by then.
            if (updated && success) {
                head.e(next!!)
            }
        }
    }

    override fun prepare(affected: Any?): ur? {
        if (owner.currentState() === expected) {
            return null
        }
        return DbUtil.conditionFalse
    }
}
