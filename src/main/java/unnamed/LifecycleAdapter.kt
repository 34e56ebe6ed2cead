/*
 * Reacts to lifecycle events in a way fixed by the constructor that built it: each constructor
 * stores a kind code plus its argument, and onStateChanged branches on that code. In the provider
 * case only ON_CREATE is accepted; the adapter then passes itself to the source lifecycle's b and
 * calls the provider's a.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

/** Lifecycle observer whose reaction to events depends on the constructor used. */
class LifecycleAdapter : n10 {
    /**
     * Set once per constructor to one of the companion constants, and picks the branch taken in
     * onStateChanged.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the constructor argument, which onStateChanged casts back to rg0 or Array<uv>
     * according to kind.
     */
    @JvmField
    val delegate: Any?

    constructor(provider: rg0) {
        this.kind = ORIGINAL_SAVED_STATE_PROVIDER
        this.delegate = provider
    }

    constructor(generatedAdapters: Array<uv>) {
        this.kind = SYNTHETIC
        this.delegate = generatedAdapters
    }

    constructor() {
        this.kind = STUB
        // No adapter is ever supplied here, so construction always fails
        Intrinsics.checkNotNullParameter(null, "generatedAdapter")
        this.delegate = null
    }

    override fun onStateChanged(source: p10, event: i10) {
        when (kind) {
            SYNTHETIC -> {
                val logger = HashMap<Any?, Any?>()
                val calls = delegate as Array<uv>
                // Any adapter present makes the call fail
                if (calls.isNotEmpty()) {
                    val first = calls[0]
                    throw NullPointerException()
                }
                if (calls.isNotEmpty()) {
                    val first = calls[0]
                    throw NullPointerException()
                }
            }
            ORIGINAL_SAVED_STATE_PROVIDER -> {
                // Any other event throws before either call below runs.
                if (event != i10.ON_CREATE) {
                    throw IllegalStateException("Next event must be ON_CREATE, it was " + event)
                }
                source.lifecycle.b(this)
                (delegate as rg0).a()
            }
            else -> {
                a6.i(delegate)
                throw NullPointerException()
            }
        }
    }

    companion object {
        private const val ORIGINAL_SAVED_STATE_PROVIDER = 1
        private const val SYNTHETIC = 0
        private const val STUB = 2
    }
}
