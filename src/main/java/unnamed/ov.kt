/*
 * Holds a lazily built delegate: close() and e() touch it only if it already exists, while a()
 * forces it to be created.
 */
package unnamed

import android.content.Context

class ov(
    @JvmField val c: Context,
    @JvmField val f: String?,
    @JvmField val g: qq0,
    @JvmField val h: Boolean,
    @JvmField val i: Boolean
) : tq0 {
    // The underlying helper is only created on first use.
    @JvmField
    val j: Lazy<nv> = lazy(DeferredFactory(this, 5))

    @JvmField
    var k: Boolean = false

    fun a(): pq0 {
        return this.j.value.a(true)
    }

    override fun close() {
        val lazyDelegate = this.j
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.close()
        }
    }

    /**
     * k keeps the last value passed in, even when the delegate has not been created yet and so
     * receives nothing.
     */
    fun e(enabled: Boolean) {
        val lazyDelegate = this.j
        if (lazyDelegate.isInitialized()) {
            lazyDelegate.value.setWriteAheadLoggingEnabled(enabled)
        }
        this.k = enabled
    }
}
