/*
 * Single shared function object that returns whatever value it receives, unchanged.
 */
package unnamed

object IdentityFunction : Function1<Any?, Any?> {
    override fun invoke(
        value: Any?
    ): Any? = value
}
