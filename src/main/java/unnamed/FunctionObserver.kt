/*
 * Adapts a function into a LiveData Observer that passes each value to it. Equality and hash
 * follow the wrapped function, so two adapters around the same function compare equal.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

 class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
        other is FunctionAdapter &&
        function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
}
