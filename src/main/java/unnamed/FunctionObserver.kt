package unnamed

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

 class FunctionObserver(
    private val function: FieldValueHandler
) : ValueObserver<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal when wrapping the same function, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean =
        other is ValueObserver<*> &&
        other is FunctionAdapter &&
        function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
