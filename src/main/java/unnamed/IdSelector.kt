/*
 * Maps an object to its id for the entity type picked by kind, and the companion holds one shared
 * instance for each kind from 0 to 13. Kinds 0 and 2 both read a contact id, and kind 10 only
 * checks that the value is a String and yields Unit. Kinds 1, 3, 5, 7, 9, 12 and 13 return null.
 */
package unnamed

import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsSchedule

class IdSelector(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> (obj as Contact).id
        2 -> (obj as Contact).id
        4 -> (obj as Group).id
        6 -> (obj as SmsRule).id
        8 -> (obj as SmsSchedule).id
        10 -> { obj as String; Unit }
        11 -> (obj as SmsLog).id
        else -> null
    }

    companion object {
        val contactId = IdSelector(0)
        val contactIdFallback = IdSelector(1)
        val contactIdCopy = IdSelector(2)
        val nullSelectorA = IdSelector(3)
        val groupId = IdSelector(4)
        val nullSelectorB = IdSelector(5)
        val ruleId = IdSelector(6)
        val nullSelectorC = IdSelector(7)
        val scheduleId = IdSelector(8)
        val nullSelectorD = IdSelector(9)
        val stringValidator = IdSelector(10)
        val logId = IdSelector(11)
        val nullSelectorE = IdSelector(12)
        val nullSelectorF = IdSelector(13)
    }
}
