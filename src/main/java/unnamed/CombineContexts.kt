/*
 * Combines a coroutine context with one element through plus, so the element replaces any existing
 * entry that has the same key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CombineContexts : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {

    override fun invoke(
        coroutineContext: CoroutineContext,
        element: CoroutineContext.Element
    ): CoroutineContext {
        return coroutineContext.plus(element)
    }

    companion object {
        val PLUS_INSTANCE: CombineContexts = CombineContexts()
    }
}
