/*
 * Copies the four values out of a platform back event once, at construction, through y4.a's
 * getters. Later reads are then plain fields, and toString prints all four.
 */
package unnamed

import android.window.BackEvent

/** Touch position, progress and swipe edge read from a platform [BackEvent]. */
class BackEventCompat constructor(backEvent: BackEvent) {

    @JvmField
    val touchX: Float

    @JvmField
    val touchY: Float

    @JvmField
    val progress: Float

    @JvmField
    val swipeEdge: Int

    init {
        touchX = y4.a.d(backEvent)
        touchY = y4.a.e(backEvent)
        progress = y4.a.b(backEvent)
        swipeEdge = y4.a.c(backEvent)
    }

    override fun toString(): String {
        return "BackEventCompat{touchX=${touchX}, touchY=${touchY}, progress=${progress}, swipeEdge=${swipeEdge}}"
    }
}
