/*
 * Turns DashboardSection.handleEntry into a one-argument function that can be passed wherever a
 * StackEntry callback is expected. Each call sets two shared boolean refs to true, so code holding
 * those refs can tell that at least one entry came through.
 */
package unnamed

import kotlin.collections.ArrayDeque
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Flags both refs and hands the entry on to [owner]. */
class EntryVisitorLambda(
    @JvmField val entryMatched: Ref.BooleanRef,
    @JvmField val entryVisited: Ref.BooleanRef,
    @JvmField val owner: DashboardSection,
    @JvmField val recursive: Boolean,
    @JvmField val pending: ArrayDeque<StackEntry>,
) : Lambda<Unit>(1), (StackEntry) -> Unit {
    /**
     * Both refs are set before handleEntry runs, so they read true even if that call throws.
     * recursive and pending are passed on unchanged with every entry.
     */
    override fun invoke(entry: StackEntry) {
        this.entryMatched.element = true
        this.entryVisited.element = true
        owner.handleEntry(entry, recursive, pending)
    }
}
