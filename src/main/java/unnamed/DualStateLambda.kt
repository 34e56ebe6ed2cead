package unnamed

import androidx.compose.runtime.MutableState

/**
 * The callback ComposeHelpers.rememberDualStateLambda remembers: two states and the [kind] that
 * selects what it does with them. No screen in the tree builds one yet, so it only holds them.
 */
class DualStateLambda(val first: MutableState<*>, val second: MutableState<*>, val kind: Int)
