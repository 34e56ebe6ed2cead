package unnamed

public abstract class Navigator {
    public abstract fun createDestination(): NavDestination
    public var _state: NavigatorState? = null

    public var attached: Boolean = false

    /**
     * Throws IllegalStateException until _state has been set.
     */
    public val state: NavigatorState
        get() = checkNotNull(_state) {
            "You cannot access the Navigator's state until the Navigator is attached"
        }

    /**
     * Returns the destination to navigate to; by default [destination] itself.
     */
    public open fun validateDestination(destination: NavDestination): NavDestination {
        return destination
    }

    /**
     * Navigates to the given back stack entries.
     */
    public open fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
    ) {
        // Entries the mapper turns into null are skipped. The rest are pushed in list order.
        entries
            .asSequence()
            .map(BackStackEntryMapper(this, navOptions, null, 2))
            .filterNotNull()
            .forEach { state.push(it as NavBackStackEntry) }
    }

    /**
     * Pops the back stack down to [popUpTo].
     */
    public open fun popBackStack(popUpTo: NavBackStackEntry, saveState: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val backStack = state.backStack.flow.value as List<NavBackStackEntry>
        // popUpTo must be on the back stack, otherwise this throws IllegalStateException.
        check(backStack.contains(popUpTo)) {
            "popBackStack was called with $popUpTo which does not exist in back stack $backStack"
        }
        var lastPopped: NavBackStackEntry? = null
        // Walks from the top of the stack downward. Only the last entry visited is passed to pop.
        // If isPopEnabled is false on the first check, nothing is popped.
        val iterator = backStack.listIterator(backStack.size)
        while (isPopEnabled()) {
            lastPopped = iterator.previous()
            if (lastPopped == popUpTo) {
                break
            }
        }
        if (lastPopped != null) {
            state.pop(lastPopped, saveState)
        }
    }

    /**
     * Checked before each entry visited by [popBackStack]; popping stops once it returns false.
     */
    public open fun isPopEnabled(): Boolean = true
}
