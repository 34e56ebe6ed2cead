/*
 * Acts as the click handler of a multi-step SMS rule form. Each call before the last step only
 * advances the step index, and the call on the last step builds an SmsRule from the form states
 * and hands it, with the extras list, to onSave. Phone numbers typed one per line are cleaned,
 * widened with country-code variants and stored as a JSON array. When an existing rule is edited,
 * its id, active flag and creation time are kept.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.TriggerType

internal class SmsRuleSaveAction(
    private val steps: List<*>,
    private val rule: SmsRule?,
    private val onSave: (SmsRule, List<*>) -> Unit,
    private val stepIndex: MutableState<Int>,
    private val inputText: MutableState<String>,
    private val countryCode: MutableState<String>,
    private val ruleName: MutableState<String>,
    private val pattern: MutableState<String>,
    private val triggerType: MutableState<TriggerType>,
    private val description: MutableState<String>,
    private val simSlot: MutableState<Int?>,
    private val extras: MutableState<List<*>>,
) : () -> Unit {

    override fun invoke() {
        // With an empty steps list the bound is -1, so any non-negative index goes straight to
        // saving.
        if (stepIndex.value < steps.size - 1) {
            stepIndex.value = stepIndex.value + 1
        } else {
            val inputText = inputText.value
            // Lines are trimmed and blank ones are dropped, so a trailing newline adds no entry.
            val numbersV1 = inputText.split("\n").map { it.trim() }.filter { it.isNotBlank() }
            // Each number is kept; a number without "+" also gets a country-code variant
            // unless an equivalent normalized number is already in the set.
            val linkedHashSet = LinkedHashSet<String>()
            for (number in numbersV1) {
                linkedHashSet.add(number)
                if (!number.startsWith("+")) {
                    // For example, country code "33" and number "0612345678" give "+33612345678":
                    // the national leading 0 doesn't follow the country code.
                    val withCountryCode = "+" + countryCode.value + number.removePrefix("0")
                    val normalizedWithCountryCode = normalizePhone(withCountryCode)
                    val exists = if (linkedHashSet.isEmpty()) {
                        false
                    } else {
                        val threeBolder = linkedHashSet
                        var result = false
                        for (phone in threeBolder) {
                            // For example, with +33 6 12 34 56 78 listed earlier, 0612345678 gets
                            // no variant because both normalize to 33612345678; a repeated number
                            // also finds its own earlier variant.
                            if (normalizePhone(phone) == normalizedWithCountryCode) {
                                result = true
                                break
                            }
                        }
                        result
                    }
                    if (!exists) {
                        linkedHashSet.add(withCountryCode)
                    }
                }
            }
            val numbersV2 = linkedHashSet.toList()
            val existing = rule
            // A new rule gets id 0 and starts active.
            val newRule = SmsRule(
                id = existing?.id ?: 0L,
                name = ruleName.value,
                description = description.value,
                authorizedNumbers = Gson().toJson(numbersV2),
                triggerType = triggerType.value,
                triggerPattern = pattern.value,
                simSlot = simSlot.value,
                isActive = existing?.isActive ?: true,
                createdAt = existing?.createdAt ?: System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            onSave(newRule, extras.value)
        }
    }

    companion object {

        @JvmStatic
        fun normalizePhone(phone: String): String {
            return phone.replace(Regex("\\s"), "").replace("+", "").replace("-", "").replace("(", "").replace(")", "")
        }
    }
}
