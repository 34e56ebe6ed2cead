package unnamed

import androidx.compose.runtime.MutableState

import com.elrolio.manager.data.entity.UssdConfig

/**
 * 根据表单字段构建 UssdConfig 并交给 onSave
 */
class SaveConfigAction(
    private val nameState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val extraState: MutableState<String>,
    private val priorityState: MutableState<String>,
    private val intervalEnabledState: MutableState<Boolean>,
    private val intervalHoursState: MutableState<String>,
    private val retryCountState: MutableState<String>,
    private val delaySecondsState: MutableState<String>,
    private val config: UssdConfig?,
    private val onSave: (UssdConfig) -> Unit
) : () -> Unit {
    override fun invoke() {
        // A blank name or phone builds nothing, and onSave is not called.
        if (!nameState.value.isBlank()) {
            if (!phoneState.value.isBlank()) {
                // When editing, the existing id is kept; a new config gets 0.
                val long = config?.id ?: 0L
                // Blank optional texts become null, and non-numeric priority or retry fields
                // become null.
                UssdConfig(
                    id = long,
                    name = nameState.value.trim(),
                    ussdCode = messageState.value.trim().takeIf { !it.isBlank() },
                    phoneNumber = phoneState.value.trim(),
                    smsContent = extraState.value.trim().takeIf { !it.isBlank() },
                    priority = priorityState.value.toIntOrNull(),
                    isActive = config?.isActive ?: true,
                    scheduledTime = null,
                    exactAlarm = intervalEnabledState.value,
                    intervalMillis = if (intervalEnabledState.value && !intervalHoursState.value.isBlank()) {
                        // Hours to milliseconds, e.g. 2 → 7,200,000; non-numeric text throws
                        // NumberFormatException here.
                        intervalHoursState.value.toLong() * 60 * 60 * 1000
                    } else null,
                    lastExecutedAt = config?.lastExecutedAt,
                    maxRetryCount = retryCountState.value.toIntOrNull(),
                    retryDelaySeconds = delaySecondsState.value.toIntOrNull()
                ).also { onSave(it) }
            }
        }
    }
}
