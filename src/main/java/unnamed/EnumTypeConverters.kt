package unnamed

import com.elrolio.manager.data.entity.UssdScheduleType

/**
 * The quota DAO's type converters (SmsQuotaReader calls them EnumConverters): enums are stored by
 * constant name.
 */
object EnumTypeConverters {
    fun toUssdScheduleType(value: String): UssdScheduleType = UssdScheduleType.valueOf(value)
}
