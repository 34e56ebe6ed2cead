package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.Contact

class LazyItemsLambda2(
    @JvmField val items: List<Any?>,
    @JvmField val kind: Int,
    @JvmField val fn: (Any?) -> Any?
) : (Any?) -> Any? {

    // Kind 4 fills a LazyColumn; every other kind maps an index to its item through fn
    constructor(items: List<Any?>, fn: (Any?) -> Any?) : this(items, 4, fn)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?): Any? {
        if (kind != 4) {
            // Kinds 2 and 3 are called by key and contentType with an Int index, so p1 must be a
            // Number.
            return invoke((p1 as Number).toInt())
        }
        p1 as LazyListScope
        p1.items(
            count = items.size,
            key = ContactSelectors.CONTACT_KEY_6.let { LazyItemsLambda2(items, 2, it) } as ((Int) -> Any)?,
            contentType = LazyItemsLambda2(items, 3, ContactSelectors.NOOP_7) as (Int) -> Any?,
            // One contact row per item; a click hands the contact to fn.
            itemContent = { index -> ContactItem(items[index] as Contact, false, onClick = { fn(items[index]) }) }
        )
        return Unit
    }

    /**
     * An index outside items throws IndexOutOfBoundsException.
     */
    fun invoke(index: Int): Any? = fn(items[index])
}
