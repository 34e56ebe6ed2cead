@file:JvmName("DispatchedTaskKt")

package unnamed

import kotlin.coroutines.Continuation

/**
 * This returns true only for tags 1 and 2. Every other value, including 0, returns false.
 */
fun a(tag: Int): Boolean {
    return tag == 1 || tag == 2
}

/**
 * Resumes [continuation] with the task's state: a failure when [iq.i] reports an exception for it,
 * otherwise the value returned by [iq.j].
 * When [resumeDirectly] is true, the continuation must be a [DispatchedContinuation]; its wrapped
 * continuation is resumed in place with the task's thread context installed.
 */
fun <T> iq<T>.resume(
    continuation: Continuation<T>,
    resumeDirectly: Boolean,
) {
    val taskResult = l()
    val ex = i(taskResult)
    val result: Result<T> = if (ex != null) Result.failure(ex) else Result.success(j(taskResult))

    if (resumeDirectly) {
        val dispatchedContinuation = continuation as DispatchedContinuation<T>

        val data = dispatchedContinuation.i
        val context = data.context
        val job = cs0.c(context, dispatchedContinuation.k)
        var threadContextFrame: rt0? = null
        // A thread-context frame is created only when cs0.c returns something other than cs0.a.
        if (job !== cs0.a) {
            threadContextFrame = pm.c(data, context, job)
        }
        try {
            dispatchedContinuation.i.resumeWith(result)
        } finally {
            // The context is restored even if resumeWith throws. When a frame exists, it is
            // restored only if d0() returns true.
            if (threadContextFrame == null || threadContextFrame.d0()) {
                cs0.a(context, job)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}
