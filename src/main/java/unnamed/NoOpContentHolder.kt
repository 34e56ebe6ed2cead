/*
 * A single shared callback that takes no arguments and does nothing when invoked.
 */
package unnamed

public object NoOpContentHolder : Function0<Unit> {
    override fun invoke() {
    }
}
