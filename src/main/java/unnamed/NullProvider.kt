/*
 * Zero-argument function that always returns null, shared through INSTANCE.
 */
package unnamed

class NullProvider : Function0<Any?> {
    override fun invoke(): Any? = null

    companion object {
        @JvmField
        val INSTANCE = NullProvider()
    }
}
