@file:JvmName("js0")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Arms the timeout for [hs], runs [function] in it and returns its result,
 * or COROUTINE_SUSPENDED while it is still running.
 */
@Suppress("UNCHECKED_CAST")
fun a(hs: hs0, function: Function2<*, *, *>): Any? {
    val handle = pp.b(hs.h.context).m(hs.i, hs, hs.g)
    hs.l(qq(handle, 0))
    var result: Any? = try {
        (function as Function2<hs0, hs0, Any?>).invoke(hs, hs)
    } catch (e: Throwable) {
        // A throw from function is caught and kept as a value, so it goes through hs.Q like any
        // other result.
        na(false, e)
    }
    if (result === COROUTINE_SUSPENDED) {
        result = COROUTINE_SUSPENDED
    } else {
        // When function completes, its result goes through hs.Q. A returned state of yo.k still
        // counts as suspended.
        val state = hs.Q(result)
        if (state === yo.k) {
            result = COROUTINE_SUSPENDED
        } else if (state is na) {
            val exception = state.a
            // Only the timeout raised for this very coroutine is swallowed
            if (exception !is gs0 || exception.c !== hs) {
                throw exception
            }
            if (result is na) {
                throw result.a
            }
        } else {
            result = yo.o0(state)
        }
    }
    return result
}

/**
 * Runs [block] with a timeout of [timeoutMillis]; returns null when that timeout fires
 * or when [timeoutMillis] is not positive.
 */
suspend fun b(timeoutMillis: Long, block: Function2<*, *, *>): Any? {
    // A non-positive timeout returns null immediately and never runs block.
    if (timeoutMillis <= 0L) return null
    
    var coroutine: hs0? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val timeoutCoroutine = hs0(timeoutMillis, continuation)
            coroutine = timeoutCoroutine
            a(timeoutCoroutine, block)
        }
    } catch (e: gs0) { 
        if (e.c !== coroutine) throw e 
        return null
    }
}
