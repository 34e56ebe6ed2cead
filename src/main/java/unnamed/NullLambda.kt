/*
 * A shared, stateless no-argument function that always returns null.
 */
package unnamed

object NullLambda : Function0<Nothing?> {
    override fun invoke(): Nothing? = null
}
