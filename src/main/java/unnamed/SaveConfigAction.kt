package unnamed

import androidx.compose.runtime.MutableState

import com.elrolio.manager.data.entity.UssdConfig

/**
 * 根据表单字段构建 UssdConfig 并交给 onSave
 * Fields in order: name, USSD code, description, parse pattern, SIM slot, interval in hours, retry
 * count and delay (no column, not stored), auto-execute.
 */
class UssdConfigSaveAction(
    private val nameState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val extraState: MutableState<String>,
    private val priorityState: MutableState<String>,
    private val intervalHoursState: MutableState<String>,
    private val retryCountState: MutableState<String>,
    private val delaySecondsState: MutableState<String>,
    private val intervalEnabledState: MutableState<Boolean>,
    private val config: UssdConfig?,
    private val onSave: (UssdConfig) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A blank name or phone builds nothing, and onSave is not called.
        if (!nameState.value.isBlank()) {
            if (!phoneState.value.isBlank()) {
                // When editing, the existing id is kept; a new config gets 0.
                val id = config?.id ?: 0L
                // Blank optional texts become null, and a non-numeric SIM slot becomes null. The
                // retry fields have no column in ussd_configs.
                UssdConfig(
                    id = id,
                    name = nameState.value.trim(),
                    description = messageState.value.trim().takeIf { !it.isBlank() },
                    ussdCode = phoneState.value.trim(),
                    parsePattern = extraState.value.trim().takeIf { !it.isBlank() },
                    simSlot = priorityState.value.toIntOrNull(),
                    operator = config?.operator,
                    isActive = config?.isActive ?: true,
                    autoExecute = intervalEnabledState.value,
                    executeInterval = if (intervalEnabledState.value && !intervalHoursState.value.isBlank()) {
                        // Hours to milliseconds, e.g. 2 → 7,200,000; non-numeric text throws
                        // NumberFormatException here.
                        intervalHoursState.value.toLong() * 60 * 60 * 1000
                    } else null,
                    lastExecutedAt = config?.lastExecutedAt
                ).also { onSave(it) }
            }
        }
    }
}
