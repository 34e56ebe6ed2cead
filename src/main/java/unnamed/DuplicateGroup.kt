/*
 * Pairs a representative contact with its duplicates, each carrying an integer.
 */
package unnamed

import com.elrolio.manager.data.entity.Contact

data class DuplicateGroup(
    val representative: Contact,
    val duplicates: List<Pair<Contact, Int>>
)
