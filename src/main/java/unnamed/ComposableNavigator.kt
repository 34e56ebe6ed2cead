package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

@Navigator.Name("composable")
class ComposableNavigator : Navigator<ComposeDestination>() {
    /**
     * After a pop this is true. After a navigate call it is false.
     */
    @JvmField
    val isTransitioning: MutableState<Boolean> = mutableStateOf(false)

    override fun createDestination(): ComposeDestination {
        return ComposeDestination(this) { }
    }

    override fun navigate(entries: List<NavBackStackEntry>, navOptions: NavOptions?) {
        entries.forEach { entry ->
            val state = state
            val transitions = state.transitionsInProgress

            // An entry that is already transitioning and on the back stack is left alone
            if (transitions.value.any { it === entry } &&
                state.backStack.value.any { it === entry }
            ) {
                return@forEach
            }
            // The current top entry and the new entry both take part in the transition
            val previous = state.backStack.value.lastOrNull()
            if (previous != null) {
                transitions.value = transitions.value + previous
            }
            // The entry is added after the previous top, so both are in transitionsInProgress
            // before the push.
            transitions.value = transitions.value + entry
            state.push(entry)
        }
        // This is reset once after the whole batch, even when every entry was skipped.
        isTransitioning.value = false
    }

    override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        state.popBackStack(popUpTo, savedState)
        // This is set after the pop, so observers see the flag only once the stack has changed.
        isTransitioning.value = true
    }
}
