/*
 * Binds rows for one of three tables, picked by kind: 0 writes groups, 1 writes group_contacts,
 * and any other value writes group_filters. createQuery and bind branch on the same kind, and each
 * bind index follows the column order in that branch's SQL. The entity arrives as Any and is cast
 * to the class for that kind, so passing another type throws ClassCastException.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elrolio.manager.data.entity.FilterOperator
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.GroupContact
import com.elrolio.manager.data.entity.GroupFilter

class GroupEntityInsertionAdapter(
  val converter: ContactGroupRepository,
  database: RoomDatabase,
  val kind: Int
) : EntityInsertionAdapter<Any>(database) {

  public override fun createQuery(): String {
        return when (kind) {
            // nullif(?, 0) makes an id of 0 go in as NULL instead of 0, and with OR REPLACE a row
            // that clashes on a constraint replaces the existing one.
            0 -> "INSERT OR REPLACE INTO `groups` (`id`,`name`,`description`,`isDynamic`,`filterRules`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
            // OR IGNORE skips a row that would break a constraint instead of replacing the
            // existing one, unlike the other two branches.
            1 -> StringBuilder("INSERT OR IGNORE INTO `").append("group_contacts").append("` (`groupId`,`contactId`,`addedAt`) VALUES (?,?,?)").toString()
            else -> StringBuilder("INSERT OR REPLACE INTO `").append("group_filters").append("` (`id`,`groupId`,`fieldName`,`operator`,`value`,`value2`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)").toString()
        }
  }

  public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val entity    = entity as Group
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                val description = entity.description
                if (description == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, description)
                }
                // The boolean is stored as 1 or 0.
                statement.bindLong(4, if (entity.isDynamic) 1L else 0L)
                val filterRules = entity.filterRules
                if (filterRules == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, filterRules)
                }
                statement.bindLong(6, entity.createdAt)
                statement.bindLong(7, entity.updatedAt)
            }
            1 -> {
                val entity1    = entity as GroupContact
                statement.bindLong(1, entity1.groupId)
                statement.bindLong(2, entity1.contactId)
                statement.bindLong(3, entity1.addedAt)
            }
            else -> {
                val entity2    = entity as GroupFilter
                statement.bindLong(1, entity2.id)
                statement.bindLong(2, entity2.groupId)
                statement.bindString(3, entity2.fieldName)
                val operator = entity2.operator
                // The operator is stored as its name; any value outside these ten throws before
                // the row is written.
                val operatorName = when (operator) {
                    FilterOperator.CONTAINS -> "CONTAINS"
                    FilterOperator.EQUALS -> "EQUALS"
                    FilterOperator.NOT_EQUALS -> "NOT_EQUALS"
                    FilterOperator.STARTS_WITH -> "STARTS_WITH"
                    FilterOperator.ENDS_WITH -> "ENDS_WITH"
                    FilterOperator.GREATER_THAN -> "GREATER_THAN"
                    FilterOperator.LESS_THAN -> "LESS_THAN"
                    FilterOperator.BETWEEN -> "BETWEEN"
                    FilterOperator.IS_EMPTY -> "IS_EMPTY"
                    FilterOperator.IS_NOT_EMPTY -> "IS_NOT_EMPTY"
                    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $operator")
                }
                statement.bindString(4, operatorName)
                statement.bindString(5, entity2.value)
                // value2 is the only nullable field in a filter row and is bound as NULL when
                // absent.
                val value2 = entity2.value2
                if (value2 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value2)
                }
                statement.bindLong(7, entity2.createdAt)
            }
        }
    }

}
