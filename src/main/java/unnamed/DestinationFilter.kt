package unnamed

/**
 * A predicate that accepts a destination only when its id is not a key in the section's
 * destinationsById map. Both kind branches run the same test.
 */
class DestinationFilter(private val section: DashboardSection, private val kind: Int) :
    (RouteDestination) -> Boolean {

    fun isVisible(destination: RouteDestination): Boolean = when (kind) {
        0 -> !section.destinationsById.containsKey(Integer.valueOf(destination.id))
        else -> !section.destinationsById.containsKey(Integer.valueOf(destination.id))
    }

    override fun invoke(destination: RouteDestination): Boolean = isVisible(destination)
}
