/*
 * Room adapter that deletes or updates a row of ussd_configs, chosen by variant. createQuery
 * supplies the SQL and bind fills its placeholders through bindValues. Both switch on the same
 * variant, so 0 pairs the one-parameter DELETE with the key only, and any other value pairs the
 * fifteen-parameter UPDATE with all columns.
 */
package unnamed

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.UssdConfig

class UssdConfigUpdateAdapter(database: RoomDatabase, val variant: Int) : EntityDeletionOrUpdateAdapter<UssdConfig>(database) {
  // Variant 0 binds only the key for the delete statement, otherwise every column plus the key
  fun bindValues(statement: SupportSQLiteStatement, entity: UssdConfig) {
    when (variant) {
      0 -> {
        statement.bindLong(1, entity.id)
      }
      else -> {
        // Indexes 1 to 14 follow the SET column order exactly; reordering either side would write
        // values into the wrong columns.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.name)
        // Nullable fields bind SQL NULL when absent rather than a default value.
        if (entity.description == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.description)
        }
        statement.bindString(4, entity.ussdCode)
        if (entity.operator == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.operator)
        }
        if (entity.simSlot == null) {
          statement.bindNull(6)
        } else {
          // Int fields are widened with toLong because integer binding goes through bindLong.
          statement.bindLong(6, entity.simSlot.toLong())
        }
        // Booleans are stored as integers: true binds 1, false binds 0.
        statement.bindLong(7, if (entity.isActive) 1 else 0)
        if (entity.parsePattern == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.parsePattern)
        }
        statement.bindLong(9, if (entity.autoExecute) 1 else 0)
        if (entity.executeInterval == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, entity.executeInterval)
        }
        if (entity.lastExecutedAt == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, entity.lastExecutedAt)
        }
        if (entity.smsQuota == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, entity.smsQuota.toLong())
        }
        if (entity.currentBalance == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, entity.currentBalance.toLong())
        }
        statement.bindLong(14, entity.createdAt)
        // The key is bound twice, at 1 and 15. For id 7 the row where id is 7 gets id set to 7
        // again, so the key itself never changes.
        statement.bindLong(15, entity.id)
      }
    }
  }

  public override fun bind(statement: SupportSQLiteStatement, entity: UssdConfig) {
    when (variant) {
      // Both branches delegate to bindValues, which does its own switch on variant.
      0 -> bindValues(statement, entity)
      else -> bindValues(statement, entity)
    }
  }

  public override fun createQuery(): String = when (variant) {
    // UPDATE OR ABORT makes a constraint violation abort the statement and raise an error instead
    // of replacing or ignoring the row.
    0 -> "DELETE FROM `ussd_configs` WHERE `id` = ?"
    else -> "UPDATE OR ABORT `ussd_configs` SET `id` = ?,`name` = ?,`description` = ?,`ussdCode` = ?,`operator` = ?,`simSlot` = ?,`isActive` = ?,`parsePattern` = ?,`autoExecute` = ?,`executeInterval` = ?,`lastExecutedAt` = ?,`smsQuota` = ?,`currentBalance` = ?,`createdAt` = ? WHERE `id` = ?"
  }
}
