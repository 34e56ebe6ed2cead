/*
 * Builds a stack frame whose class name is "_COROUTINE." plus a simple class name and whose method
 * name is "_". It also resolves two class names as strings, each with a fixed fallback.
 */
package unnamed

object CoroutineStackTraceUtils {
    private const val ARTIFICIAL_FRAME_PACKAGE_NAME: String = "_COROUTINE."

    private const val ARTIFICIAL_FRAME_METHOD_NAME: String = "_"

    const val STACK_INDEX: Int = 0

    init {
        // Builds the artificial coroutine boundary frame from the current stack position
        val exception = Exception()
        val simpleName = l8::class.java.simpleName
        // Index 0 is the frame that constructed the Exception, so the file name and line number
        // point into this initializer.
        val element = exception.stackTrace[0]
        StackTraceElement(
            ARTIFICIAL_FRAME_PACKAGE_NAME + simpleName,
            ARTIFICIAL_FRAME_METHOD_NAME,
            element.fileName,
            element.lineNumber
        )
    }

    /**
     * Class.forName throws when the class can't be loaded, and runCatching turns that into the
     * literal, which is the same name, so the field holds that name in both cases.
     */
    private val baseContinuationImplClass: String? =
        runCatching { Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName }
            .getOrElse { "kotlin.coroutines.jvm.internal.BaseContinuationImpl" }
    private val stackTraceRecoveryClass: String? =
        runCatching { CoroutineStackTraceUtils::class.java.canonicalName }
            .getOrElse { "kotlinx.coroutines.internal.StackTraceRecoveryKt" }
}
