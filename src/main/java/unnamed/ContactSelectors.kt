/*
 * Maps a selector number to one behavior of a single-argument function. Depending on the selector,
 * it returns the id of a Contact, Group or CustomFieldDefinition, returns null, or casts a text or
 * number argument and returns Unit. The companion holds one shared instance for each selector from
 * 0 to 21, and invoke(Any?) dispatches on that selector, so each instance must be given an
 * argument of the type its branch casts to.
 */
package unnamed

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group

/**
 * List item key and content-type selectors, plus callbacks that ignore their text or
 * number argument, chosen by [selector].
 */
class ContactSelectors(private val selector: Int) : (Any?) -> Any? {
    /**
     * Each name ends with the selector it passes, but what an instance returns is set only by the
     * branches of invoke(Any?); NOOP_7, for example, falls in the null branch.
     */
    companion object {
        val NOOP_0 = ContactSelectors(0)
        val NOOP_1 = ContactSelectors(1)
        val CONTACT_ID_2 = ContactSelectors(2)
        val NOOP_3 = ContactSelectors(3)
        val NOOP_4 = ContactSelectors(4)
        val NOOP_5 = ContactSelectors(5)
        val CONTACT_KEY_6 = ContactSelectors(6)
        val NOOP_7 = ContactSelectors(7)
        val NOOP_8 = ContactSelectors(8)
        val NOOP_9 = ContactSelectors(9)
        val NOOP_10 = ContactSelectors(10)
        val NOOP_11 = ContactSelectors(11)
        val NOOP_12 = ContactSelectors(12)
        val GROUP_ID_13 = ContactSelectors(13)
        val NULL_14 = ContactSelectors(14)
        val CONTACT_KEY_15 = ContactSelectors(15)
        val NULL_16 = ContactSelectors(16)
        val FIELD_ID_17 = ContactSelectors(17)
        val NULL_18 = ContactSelectors(18)
        val NOOP_19 = ContactSelectors(19)
        val NOOP_20 = ContactSelectors(20)
        val NOOP_21 = ContactSelectors(21)
    }

    /** Text callbacks do nothing with their argument. */
    operator fun invoke(text: String) {
        when (selector) {
            0, 1, 4, 5, 8, 9, 10, 11, 12, 19 -> Unit
            else -> Unit
        }
    }

    /**
     * A wrong argument type throws ClassCastException here; CONTACT_KEY_6 given a Group, for
     * example, fails in contactKey's cast.
     */
    override fun invoke(input: Any?): Any? = when (selector) {
        0, 1, 4, 5, 8, 9, 10, 11, 12, 19, 20 -> {
            invoke(input as String)
            Unit
        }
        // Selectors 2, 6 and 15 yield the contact id.
        2, 6, 15 -> contactKey(input as Contact)
        3, 7, 14, 16, 18 -> null
        13 -> (input as Group).id
        17 -> (input as CustomFieldDefinition).id
        else -> {
            (input as Number).toInt()
            Unit
        }
    }

    /** Returns the contact's id, the key of its row. */
    fun contactKey(contact: Contact): Any? = when (selector) {
        2, 6 -> contact.id
        else -> contact.id
    }
}
