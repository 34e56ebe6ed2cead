/*
 * Creates Handlers that post asynchronous messages, which sync barriers do not hold back. On API
 * 28 and later it calls Handler.createAsync by reflection. Older versions try the hidden
 * three-argument constructor with async set to true. The object initializer builds a main-looper
 * dispatcher from such a handler.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {
    val DEFAULT_VALUE = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Builds the main-thread dispatcher once; any failure leaves it null.
        val mainDispatcher = runCatching { AsyncHandlerDispatcher(createHandler(Looper.getMainLooper())) }
            .getOrNull() as BaseHandlerDispatcher?
    }

    fun createHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28) {
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    } else {
        try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                .newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // If the hidden constructor is absent, this handler posts ordinary synchronous
            // messages.
            Handler(looper)
        }
    }
}
