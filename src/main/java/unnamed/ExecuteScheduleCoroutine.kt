package unnamed

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ExecuteScheduleCoroutine(
    private val quotaManager: QuotaManager,
    private val scheduleId: Long
) {
    /**
     * Returns true only when the schedule exists and executeSchedule completes; a missing id or
     * any thrown Exception other than cancellation is logged and yields false.
     */
    suspend operator fun invoke(scope: CoroutineScope) = try {
        val schedule = quotaManager.quotaRepository.getScheduleById(scheduleId)
        if (schedule != null) {
            quotaManager.executeSchedule(schedule)
            true
        } else {
            Log.e("QuotaManager", "Schedule $scheduleId not found")
            false
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("QuotaManager", "Error executing schedule manually: ${e.message}", e)
        false
    }
}
