package unnamed

import kotlin.coroutines.CoroutineContext

/** Adds an element to the accumulated coroutine context. */
internal val combineContext: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext =
    { context, element -> context + element }
