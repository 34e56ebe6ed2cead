/*
 * Callbacks that do nothing when invoked; the companion keeps eleven prebuilt instances built with
 * indexes 0 through 10.
 */
package unnamed

class NoOpLambda(private val index: Int) : () -> Unit {
    override fun invoke() {}

    companion object {
        val first = NoOpLambda(0)
        val second = NoOpLambda(1)
        val third = NoOpLambda(2)
        val fourth = NoOpLambda(3)
        val fifth = NoOpLambda(4)
        val sixth = NoOpLambda(5)
        val seventh = NoOpLambda(6)
        val eighth = NoOpLambda(7)
        val ninth = NoOpLambda(8)
        val tenth = NoOpLambda(9)
        val eleventh = NoOpLambda(10)
    }
}
