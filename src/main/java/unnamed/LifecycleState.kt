/*
 * States ordered by declaration; isAtLeast compares that order.
 */
package unnamed

enum class LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    fun isAtLeast(state: LifecycleState): Boolean = compareTo(state) >= 0
}
