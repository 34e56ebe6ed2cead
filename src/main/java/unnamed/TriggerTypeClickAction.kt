/*
 * Callable object that passes callback a value chosen by actionIndex: 0 to 2 give EXACT_MATCH,
 * KEYWORD and REGEX, 3 gives null, 4 gives the Int 0, and any other index gives 1.
 */
package unnamed

import com.elrolio.manager.data.entity.TriggerType

internal class TriggerTypeClickAction(
    private val actionIndex: Int,
    private val callback: (Any?) -> Unit
) : Function0<Unit> {
    public override operator fun invoke() {
        val index = actionIndex
        // callback takes Any?, so it receives TriggerType, null and Int values alike. For example,
        // actionIndex 7 passes 1.
        callback(
            when (index) {
                0 -> TriggerType.EXACT_MATCH
                1 -> TriggerType.KEYWORD
                2 -> TriggerType.REGEX
                3 ->   null
                4 -> 0
                else -> 1
            }
        )
    }
}
