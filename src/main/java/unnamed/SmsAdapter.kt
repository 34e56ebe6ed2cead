/*
 * Acts as one Room delete-or-update adapter for SMS templates and schedules, with the variant
 * choosing both the SQL and how entity fields are bound. Variant 0 deletes a template, 1 deletes a
 * schedule, 2 updates a template, and any other value updates a schedule. Room prepares the
 * statement from createQuery and calls bind for each entity, so the bound positions must match
 * that SQL's placeholders.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsTemplate

class SmsAdapter(
    val dao: SmsDaoImpl,
    database: RoomDatabase,
    val variant: Int,
) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    /**
     * Variants 0 and 2 expect a template and the rest expect a schedule. Passing the other entity
     * type throws ClassCastException.
     */
    override fun bind(wq: SupportSQLiteStatement, o: Any?) {
        when (variant) {
            0 -> bindTemplate(wq, o as SmsTemplate)
            1 -> bindSchedule(wq, o as SmsSchedule)
            2 -> bindTemplate(wq, o as SmsTemplate)
            else -> bindSchedule(wq, o as SmsSchedule)
        }
    }

    override fun createQuery(): String = when (variant) {
        0 -> "DELETE FROM `sms_templates` WHERE `id` = ?"
        1 -> "DELETE FROM `sms_schedules` WHERE `id` = ?"
        // UPDATE OR ABORT cancels the statement on a constraint conflict, such as an id already
        // used by another row.
        2 -> "UPDATE OR ABORT `sms_templates` SET `id` = ?,`name` = ?,`content` = ?,`description` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
        else -> "UPDATE OR ABORT `sms_schedules` SET `id` = ?,`name` = ?,`groupId` = ?,`templateId` = ?,`message` = ?,`scheduleType` = ?,`executeAt` = ?,`cronExpression` = ?,`simSlot` = ?,`isActive` = ?,`lastExecutedAt` = ?,`nextExecutionAt` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
    }

    private fun bindTemplate(wq: SupportSQLiteStatement, template: SmsTemplate) {
        // The delete variant binds only the id for its single placeholder and returns.
        if (variant == 0) {
            wq.bindLong(1, template.id)
            return
        }
        wq.bindLong(1, template.id)
        wq.bindString(2, template.name)
        wq.bindString(3, template.content)
        if (template.description == null) {
            wq.bindNull(4)
        } else {
            wq.bindString(4, template.description)
        }
        wq.bindLong(5, template.createdAt)
        wq.bindLong(6, template.updatedAt)
        // Position 7 is the WHERE id, so the row is matched by the same id it is set to.
        wq.bindLong(7, template.id)
    }

    private fun bindSchedule(wq: SupportSQLiteStatement, schedule: SmsSchedule) {
        if (variant == 1) {
            wq.bindLong(1, schedule.id)
            return
        }
        wq.bindLong(1, schedule.id)
        wq.bindString(2, schedule.name)
        if (schedule.groupId == null) {
            wq.bindNull(3)
        } else {
            wq.bindLong(3, schedule.groupId)
        }
        if (schedule.templateId == null) {
            wq.bindNull(4)
        } else {
            wq.bindLong(4, schedule.templateId)
        }
        wq.bindString(5, schedule.message)
        // The schedule type is stored by enum name, so renaming a constant changes what is
        // written.
        wq.bindString(6, schedule.scheduleType.name)
        if (schedule.executeAt == null) {
            wq.bindNull(7)
        } else {
            wq.bindLong(7, schedule.executeAt)
        }
        if (schedule.cronExpression == null) {
            wq.bindNull(8)
        } else {
            wq.bindString(8, schedule.cronExpression)
        }
        if (schedule.simSlot == null) {
            wq.bindNull(9)
        } else {
            wq.bindLong(9, schedule.simSlot.toLong())
        }
        // The boolean is written as 1 or 0.
        wq.bindLong(10, if (schedule.isActive) 1L else 0L)
        if (schedule.lastExecutedAt == null) {
            wq.bindNull(11)
        } else {
            wq.bindLong(11, schedule.lastExecutedAt)
        }
        if (schedule.nextExecutionAt == null) {
            wq.bindNull(12)
        } else {
            wq.bindLong(12, schedule.nextExecutionAt)
        }
        wq.bindLong(13, schedule.createdAt)
        wq.bindLong(14, schedule.updatedAt)
        // Position 15 is the WHERE id. For example, a schedule with id 5 binds 5 at both position
        // 1 and position 15.
        wq.bindLong(15, schedule.id)
    }
}
