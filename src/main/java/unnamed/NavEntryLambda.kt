/*
 * Walks navigation entries one at a time and hands each entry's destination and arguments to the
 * content holder, together with the run of entries since the last consumed position. The shared
 * IntRef carries that position between calls, and the BooleanRef records that a visit happened.
 */
package unnamed

import android.os.Bundle
import kotlin.jvm.internal.Ref

class NavEntryLambda(
    private val visitedFlag: Ref.BooleanRef,
    private val entries: ArrayList<e70>,
    private val nextIndex: Ref.IntRef,
    private val host: ComposableContentHolder,
    private val args: Bundle?,
) : (e70) -> Unit {
    override fun invoke(entry: e70) {
        // Set even when the entry is not in the list.
        visitedFlag.element = true
        val index = entries.indexOf(entry)
        // Entries from the last consumed position up to and including this one
        val visibleEntries = if (index != -1) {
            val start = nextIndex.element
            val end = index + 1
            val slice = entries.subList(start, end)
            // Entries must arrive in list order. With nextIndex 1 and the entry at index 3,
            // entries 1 to 3 are passed and nextIndex becomes 4. An entry before nextIndex makes
            // start exceed end, and subList throws.
            nextIndex.element = end
            slice
        } else {
            // An unknown entry gets an empty run and leaves nextIndex unchanged.
            emptyList()
        }
        val d = entry.destination
        host.renderEntry(d, args, entry, visibleEntries)
    }
}
