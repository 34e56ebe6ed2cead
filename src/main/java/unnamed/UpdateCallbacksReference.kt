/*
 * Calling this runs d() on the receiver cast to ka0; kind has no effect on the call.
 */
package unnamed

class UpdateCallbacksReference(
    private val receiver: Any?,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        (receiver as ka0).d()
    }
}
