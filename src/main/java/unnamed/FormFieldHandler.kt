/*
 * Updates one form field per call: the kind fixed at construction picks how input is stored and
 * checked, and each call writes the value and the check result into the two states. Kinds 0 to 4
 * take text and set a French error message or null; other kinds append an SmsRuleAction to the
 * stored list and set the error to false.
 */
package unnamed

import androidx.compose.runtime.MutableState

import com.elrolio.manager.data.entity.SmsRuleAction

import kotlin.collections.toMutableList
import kotlin.text.Regex

class FormFieldHandler(
    val valueState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Unit> {
    fun invoke(v: String) {
        when (kind) {
            0 -> {
                valueState.value = v.uppercase()
                errorState.value = null
            }
            1 -> {
                valueState.value = v
                errorState.value = if (v.isBlank()) "Le prénom est requis" else null
            }
            2 -> {
                valueState.value = v
                errorState.value = when {
                    v.isBlank() -> "Le numéro est requis"
                    // Accepts an optional leading plus and then 10 to 15 digits: "+33612345678"
                    // passes, while "06 12 34 56 78" fails on its spaces.
                    !v.matches(Regex("^\\+?[0-9]{10,15}$")) -> "Numéro invalide"
                    else -> null
                }
            }
            3 -> {
                valueState.value = v
                errorState.value = if (v.isBlank()) "Le nom est requis" else null
            }
            else -> {
                valueState.value = v
                errorState.value = if (v.isBlank()) "Le nom est requis" else null
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 2, 3, 4 -> invoke(p1 as String)
            else -> {
                val v = p1 as SmsRuleAction
                val list = (valueState.value as List<SmsRuleAction>).toMutableList()
                // The order is the list size before adding, so actions are numbered 0, 1, 2 in the
                // order they are appended.
                list.add(v.copy(order = list.size))
                valueState.value = list
                errorState.value = false
            }
        }
    }
}
