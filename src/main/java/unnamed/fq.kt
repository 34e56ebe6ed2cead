/*
 * d passes each entry to b().f in order; e calls b().e with its arguments, then hands each entry
 * after popUpTo in b().f.c.value to b().b.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@a90("dialog")
@StabilityInferred(parameters = 0)
class fq : b90() {

    public override fun a(): a80 = eq(this, vd.a)

    public override fun d(entries: List<e70>, options: x80?) {
        entries.forEach { entry ->
            b().f(entry)
        }
    }

    public override fun e(popUpTo: e70, savedState: Boolean) {
        b().e(popUpTo, savedState)

        // Every entry above the popped one is handed back to the state.
        val index = b().f.c.value.indexOf(popUpTo)
        b().f.c.value.forEachIndexed { currentIndex, entry ->
            if (currentIndex > index) {
                b().b(entry)
            }
        }
    }
}
