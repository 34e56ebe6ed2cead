package unnamed

import android.util.Log

/**
 * Returns Unit on success or the Log.e Int after an Exception; one failing schedule skips the
 * rest.
 */
suspend fun QuotaManager.processDueSchedules(): Any =
        try {
            val dueSchedules = quotaRepository.getDueSchedules()
            Log.d("QuotaManager", "Processing ${dueSchedules.size} due schedules")
            
            for (schedule in dueSchedules) {
                executeSchedule(schedule)
            }
            Unit
        } catch (e: Exception) {
            Log.e("QuotaManager", "Error processing schedules: ${e.message}", e)
        }
