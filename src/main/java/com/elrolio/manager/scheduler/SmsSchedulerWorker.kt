/*
 * Sends scheduled text messages that have come due, then runs the USSD work for quotas, all as one
 * periodic WorkManager job. doWork builds the repository and sender from the database and fetches
 * the schedules due at the current time. It passes each one to executeSchedule, which loads the
 * group's contacts, sends to them, and writes a ScheduleExecution record. When a send completes,
 * scheduleNextRun stamps the run time and sets the next due time. Schedules are handled one after
 * another, and an exception thrown while handling one is caught and recorded, so the loop goes on
 * to the rest.
 */
package com.elrolio.manager.scheduler

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.ExecutionStatus
import com.elrolio.manager.data.entity.ScheduleExecution
import com.elrolio.manager.data.entity.ScheduleType
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.data.repository.UssdRepository
import unnamed.QuotaManager
import unnamed.SmsSender
import unnamed.processDueSchedules
import java.util.concurrent.TimeUnit

class SmsSchedulerWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    companion object {
        /**
         * Checks for due schedules every 15 minutes, WorkManager's shortest period. A check that is
         * already enqueued is kept as it is.
         */
        fun enqueue(context: Context) {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "sms_scheduler",
                ExistingPeriodicWorkPolicy.KEEP,
                PeriodicWorkRequest.Builder(SmsSchedulerWorker::class.java, 15, TimeUnit.MINUTES).build()
            )
        }
    }
    
    override suspend fun doWork(): Result {
        val database = ElroLioDatabase.getDatabase(applicationContext)
        val repository = SmsRepository(
            database.smsRuleDao,
            database.groupDao,
            database.contactDao
        )
        val smsSender = SmsSender(applicationContext, repository, null)
        
        val currentTime = System.currentTimeMillis()
        // currentTime is read once, so every schedule in this pass is checked against the same
        // instant, even if earlier sends take a while.
        val dueSchedules = repository.getSchedulesDueForExecution(currentTime)
        
        dueSchedules.forEach { schedule ->
            executeSchedule(schedule, repository, smsSender)
        }
        // Due USSD schedules (balance checks, recharges) and the codes set to run automatically
        // run on the same periodic work.
        val quotaManager = QuotaManager(applicationContext, QuotaRepository(database.customFieldDao), UssdRepository(database.smsLogDao))
        quotaManager.processDueSchedules()
        quotaManager.executeAutoConfigs()
        
        return Result.success()
    }
    
    suspend fun executeSchedule(
        schedule: SmsSchedule,
        repository: SmsRepository,
        smsSender: SmsSender
    ) {
        try {
            // Get contacts for the group
            val contacts = if (schedule.groupId != null) {
                repository.getContactsForGroup(schedule.groupId)
            } else {
                emptyList()
            }
            
            if (contacts.isEmpty()) {
                // Record failed execution
                repository.recordScheduleExecution(
                    ScheduleExecution(
                        scheduleId = schedule.id,
                        status = ExecutionStatus.FAILED,
                        errorLog = "No contacts found in group"
                    )
                )
                // This returns before scheduleNextRun, so lastExecutedAt and nextExecutionAt
                // stay unchanged, just as on the exception path.
                return
            }
            
            // Send messages
            val result = smsSender.sendMessages(
                contacts = contacts,
                message = schedule.message,
                simSlot = schedule.simSlot,
                applyRotation = true
            )
            
            // Record execution
            repository.recordScheduleExecution(
                ScheduleExecution(
                    scheduleId = schedule.id,
                    status = when {
                        // A true success flag comes first. Otherwise any sent message counts as
                        // partial. For example, 3 sent and 2 failed gives PARTIAL_SUCCESS, while 0
                        // sent and 5 failed gives FAILED.
                        result.success -> ExecutionStatus.SUCCESS
                        result.sentCount > 0 -> ExecutionStatus.PARTIAL_SUCCESS
                        else -> ExecutionStatus.FAILED
                    },
                    sentCount = result.sentCount,
                    failedCount = result.failedCount,
                    errorLog = if (result.errors.isNotEmpty()) result.errors.joinToString("\n") else null
                )
            )
            
            // Update schedule's last run time and, for recurring schedules, its next run time
            scheduleNextRun(schedule, repository)
            
        } catch (e: Exception) {
            // errorLog takes e.message, which can be null. This path is also reached when
            // scheduleNextRun throws after the send's own record has been written, and that run
            // then has two execution records.
            repository.recordScheduleExecution(
                ScheduleExecution(
                    scheduleId = schedule.id,
                    status = ExecutionStatus.FAILED,
                    errorLog = e.message
                )
            )
        }
    }
    
    private suspend fun scheduleNextRun(schedule: SmsSchedule, repository: SmsRepository) {
        // The next run is counted from the moment this code runs, not from the old
        // nextExecutionAt, so the due time moves with the worker's timing. For example, a daily
        // schedule due at 09:00 that is processed at 09:12 is next due at 09:12 the following day.
        // MONTHLY is always a flat 30 days. Any other type gets a null nextExecutionAt.
        val nextRun = when (schedule.scheduleType) {
            ScheduleType.DAILY -> System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)
            ScheduleType.WEEKLY -> System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)
            ScheduleType.MONTHLY -> System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30)
            else -> null
        }
        
        // lastExecutedAt comes from a separate clock read, so it can differ by a few milliseconds
        // from the base used for nextRun.
        repository.updateSchedule(
            schedule.copy(
                lastExecutedAt = System.currentTimeMillis(),
                nextExecutionAt = nextRun
            )
        )
    }
}
