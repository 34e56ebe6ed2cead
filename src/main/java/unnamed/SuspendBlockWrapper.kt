/*
 * Calls the stored suspend block on the stored receiver and returns its result.
 */
package unnamed

class SuspendBlockWrapper(

    private val block: suspend Any?.() -> Any?,

    private val receiver: Any?
) {

    suspend fun invoke(): Any? {
        return block(receiver)
    }
}
