/*
 * A fold step over context elements. Each ContextThreadElement updates the thread context, and its
 * returned old state and the element itself are stored at the same next index. Other elements
 * leave fs unchanged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object ThreadContextUpdater {
            operator fun invoke(fs: ThreadContextState, element: CoroutineContext.Element): ThreadContextState {
            if (element is ContextThreadElement<*>) {
                val oldState = element.updateThreadContext(fs.context)
                val stateAt = fs.index
                fs.values[stateAt] = oldState
                fs.index = stateAt + 1
                @Suppress("UNCHECKED_CAST")
                fs.elements[stateAt] = element as ContextThreadElement<Any?>
            }
            return fs
        }
    }
