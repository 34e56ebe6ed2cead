package unnamed

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns Unit on success or the Log.e Int after a non-cancellation Exception; one failing
 * schedule skips the rest.
 */
suspend fun QuotaManager.processDueSchedules(): Any =
        try {
            val dueSchedules = quotaRepository.getDueSchedules()
            Log.d("QuotaManager", "Processing ${dueSchedules.size} due schedules")
            
            for (schedule in dueSchedules) {
                executeSchedule(schedule)
            }
            Unit
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("QuotaManager", "Error processing schedules: ${e.message}", e)
        }
