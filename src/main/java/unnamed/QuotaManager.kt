/*
 * Runs USSD codes for scheduled queries, automatic configs and quota recharges, and turns quota
 * predictions into user-facing French messages. Each run looks up or receives a USSD config and
 * builds a fresh UssdResponseParser. It then calls sendUssdCoroutine on the IO dispatcher and
 * writes the outcome back through QuotaRepository or UssdRepository. Scheduled runs record one
 * execution entry per attempt. Recharges only update the quota's current usage when the send
 * reports success.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.elrolio.manager.data.entity.SmsQuota
import com.elrolio.manager.data.entity.UssdSchedule
import com.elrolio.manager.data.entity.UssdScheduleExecution
import com.elrolio.manager.data.entity.UssdScheduleType
import com.elrolio.manager.data.repository.QuotaPrediction
import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.UssdRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles actual USSD execution for scheduled queries and quota recharges.
 * Bridges between the schedule/quota system and the existing USSD infrastructure.
 */
class QuotaManager(
    private val context: Context,
    val quotaRepository: QuotaRepository,
    private val ussdRepository: UssdRepository
) {

    /**
     * Cases are checked in order, so a prediction with no quota name reports unlimited sending
     * even if sufficient is false. Example: availableSms 3, smsCount 10, willAutoRecharge true
     * gives "Quota insuffisant (3/10)...".
     */
    fun buildQuotaMessage(prediction: QuotaPrediction, smsCount: Int): String {
        return when {
            prediction.quotaName == null -> "Aucun quota configuré - envoi illimité"
            prediction.sufficient -> "Quota suffisant: ${prediction.availableSms} SMS disponibles dans '${prediction.quotaName}'"
            prediction.willAutoRecharge -> "Quota insuffisant (${prediction.availableSms}/$smsCount). Recharge automatique sera déclenchée."
            else -> "⚠️ Quota insuffisant: ${prediction.availableSms}/$smsCount SMS disponibles dans '${prediction.quotaName}'"
        }
    }

    /**
     * Execute a scheduled USSD query and update the schedule's next execution time.
     */
    suspend fun executeSchedule(schedule: UssdSchedule) {
        try {
            // A missing config returns before anything is recorded, so no execution entry exists
            // for that attempt.
            val ussdConfig = ussdRepository.getConfigById(schedule.ussdConfigId)
            if (ussdConfig == null) {
                Log.e("QuotaManager", "USSD config ${schedule.ussdConfigId} not found for schedule ${schedule.id}")
                return
            }

            Log.d("QuotaManager", "Executing scheduled USSD: ${ussdConfig.ussdCode}")

            // Use existing UssdResponseParser to execute the USSD
            val parser = UssdResponseParser(context, ussdRepository)
            // The send runs on Dispatchers.IO, and the caller suspends until the result is back.
            val result = withContext(Dispatchers.IO) {
                sendUssdCoroutine(
                    parser = parser,
                    ussdCode = ussdConfig.ussdCode,
                    simSlot = ussdConfig.simSlot,
                    parsePattern = ussdConfig.parsePattern,
                    configId = ussdConfig.id
                )
            }

            // Record the execution
            val execution = UssdScheduleExecution(
                scheduleId = schedule.id,
                executionTime = System.currentTimeMillis(),
                wasSuccessful = result.success,
                triggerReason = when (schedule.scheduleType) {
                    UssdScheduleType.TIME_BASED -> "SCHEDULED"
                    UssdScheduleType.QUOTA_BASED -> "QUOTA_THRESHOLD"
                    UssdScheduleType.MANUAL -> "MANUAL"
                },
                errorMessage = result.error,
            )
            // The execution is recorded whether the send succeeded or failed; result.error carries
            // the failure text.
            quotaRepository.recordExecution(execution)

            // Update schedule for next execution (time-based only)
            if (schedule.scheduleType == UssdScheduleType.TIME_BASED) {
                // Only TIME_BASED schedules are rescheduled, and lastExecutionTime is stamped even
                // when the send failed. QUOTA_BASED and MANUAL schedules keep their stored times.
                val nextTime = quotaRepository.calculateNextExecutionTime(schedule)
                quotaRepository.updateSchedule(
                    schedule.copy(
                        nextExecutionTime = nextTime,
                        lastExecutionTime = System.currentTimeMillis()
                    )
                )
            }

            Log.d("QuotaManager", "Schedule ${schedule.id} executed ${if (result.success) "successfully" else "with errors"}")
        } catch (e: Exception) {
            // Any exception from lookup, send, recording or rescheduling lands here. The attempt
            // is then logged with trigger reason "ERROR" instead of the schedule type.
            Log.e("QuotaManager", "Error processing schedule ${schedule.id}: ${e.message}", e)

            // Record the error
            val execution = UssdScheduleExecution(
                scheduleId = schedule.id,
                executionTime = System.currentTimeMillis(),
                wasSuccessful = false,
                triggerReason = "ERROR",
                errorMessage = e.message,
            )
            // A failure in this call is not caught and propagates to the caller.
            quotaRepository.recordExecution(execution)
        }
    }

    /**
     * Run each active code set to run automatically whose interval has passed since its last run,
     * through the same USSD path as a scheduled run, and store when it ran.
     */
    suspend fun executeAutoConfigs() {
        // One parser instance is shared by every config sent in this pass.
        val parser = UssdResponseParser(context, ussdRepository)
        for (config in ussdRepository.getAutoExecuteConfigs()) {
            // Null lastExecutedAt or executeInterval counts as 0. Example: lastExecutedAt 1000 and
            // interval 500 give 1500, so at time 1200 the config is skipped and at 1600 it runs. A
            // config that never ran is due at once.
            if ((config.lastExecutedAt ?: 0) + (config.executeInterval ?: 0) > System.currentTimeMillis()) continue
            Log.d("QuotaManager", "Executing automatic USSD: ${config.ussdCode}")
            // There is no try here, so an exception from a send or update ends the loop and leaves
            // the remaining configs unrun.
            withContext(Dispatchers.IO) {
                sendUssdCoroutine(parser = parser, ussdCode = config.ussdCode, simSlot = config.simSlot, parsePattern = config.parsePattern, configId = config.id)
            }
            // The send's result is discarded, so the timestamp advances even when the USSD failed.
            ussdRepository.updateConfig(config.copy(lastExecutedAt = System.currentTimeMillis()))
        }
    }

    /**
     * Run the quota's linked recharge USSD and, on success, mark its current usage for reset.
     */
    suspend fun autoRecharge(quota: SmsQuota) {
        // This check sits outside the try, and a quota without a recharge code only logs a
        // warning.
        val ussdConfigId = quota.rechargeUssdId
        if (ussdConfigId == null) {
            Log.w("QuotaManager", "No USSD config linked to quota '${quota.name}'")
            return
        }

        try {
            val ussdConfig = ussdRepository.getConfigById(ussdConfigId)
            if (ussdConfig == null) {
                Log.e("QuotaManager", "USSD config $ussdConfigId not found")
                return
            }

            Log.d("QuotaManager", "Executing USSD recharge: ${ussdConfig.ussdCode} on SIM ${ussdConfig.simSlot}")

            val parser = UssdResponseParser(context, ussdRepository)
            val result = withContext(Dispatchers.IO) {
                sendUssdCoroutine(
                    parser = parser,
                    ussdCode = ussdConfig.ussdCode,
                    simSlot = ussdConfig.simSlot,
                    parsePattern = ussdConfig.parsePattern,
                    configId = ussdConfig.id
                )
            }

            // Only a successful send touches usage; a failed one is just logged, and the usage
            // keeps its previous remaining count.
            if (result.success) {
                Log.d("QuotaManager", "USSD recharge successful")

                // Mark the quota's current usage for reset
                val usage = quotaRepository.getCurrentUsageForQuota(quota.id)
                // With no current usage row, a successful recharge changes nothing in the
                // repository.
                if (usage != null) {
                    quotaRepository.updateUsage(
                        usage.copy(
                            wasRecharged = true,
                            rechargeTimestamp = System.currentTimeMillis(),
                            smsRemaining = quota.quotaLimit // The recharge restores the full limit
                        )
                    )
                }
            } else {
                Log.e("QuotaManager", "USSD recharge failed: ${result.error}")
            }
        } catch (e: Exception) {
            Log.e("QuotaManager", "Error executing auto-recharge: ${e.message}", e)
        }
    }
}
