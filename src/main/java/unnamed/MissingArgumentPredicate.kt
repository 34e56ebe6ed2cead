/*
 * Wraps a Bundle as a one-argument predicate that answers true when a key is absent from it.
 */
package unnamed

import android.os.Bundle

class MissingArgumentPredicate : Function1<String, Boolean> {

    val kind: Int
    val bundle: Bundle

    // Vrai si la clé est absente du bundle
    fun isMissing(key: String): Boolean {
        // containsKey is true for a key mapped to null, so such a key counts as present.
        return !bundle.containsKey(key)
    }

    override fun invoke(key: String): Boolean {
        // Both branches run the same check, so every kind gives the same answer.
        when(kind) {
            0 -> { return isMissing(key)
            }
            else -> {
                return isMissing(key)
            }
        }
    }

    constructor(kind: Int, bundle: Bundle) {
        this.kind = kind
        this.bundle = bundle
    }
}
