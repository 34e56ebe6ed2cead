/*
 * Maps a context element to itself when it is a CoroutineDispatcher. Any other element, such as a
 * Job, gives null instead of throwing.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Convertit un CoroutineContext.Element en CoroutineDispatcher, ou null.
 */
object ElementCastFunction : (CoroutineContext.Element) -> CoroutineDispatcher? {
    override fun invoke(element: CoroutineContext.Element): CoroutineDispatcher? {
        return element as? CoroutineDispatcher
    }
}
