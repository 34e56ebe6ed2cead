/*
 * Runs a Callable as the body of a two-argument suspend lambda. invoke copies this lambda onto the
 * given continuation and starts it, and the body returns callable.call().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * 코루틴 안에서 Callable을 실행하는 SuspendLambda.
 * 실패 결과로 재개되면 예외를 다시 던지고, 아니면 callable.call()의 결과를 반환한다.
 */
class CallableSuspendLambda(
    private val callable: Callable<*>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return CallableSuspendLambda(callable, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The copy shares the same callable. It is started with Result.success(Unit), so the
        // failure check passes and the call runs at once.
        return (create(p1 as SuspendScope, p2 as Continuation<*>) as CallableSuspendLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed resume result is rethrown here, so the callable is not run.
        result.getOrThrow()
        return callable.call()
    }
}
