package unnamed

import kotlinx.coroutines.CoroutineDispatcher as TypedContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Convertit un CoroutineContext.Element en TypedContextElement, ou null.
 */
object ElementCastFunction : (CoroutineContext.Element) -> TypedContextElement? {
    override fun invoke(element: CoroutineContext.Element): TypedContextElement? {
        // An element of any other type gives null instead of throwing.
        return element as? TypedContextElement
    }
}
