/*
 * Renders one composable chosen by caseIndex and hands it value cast to the type that composable
 * takes; any caseIndex outside 0 to 5, negatives included, renders StatusIcon.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.navigation.compose.DialogHost
import androidx.navigation.compose.DialogNavigator
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.ui.viewmodels.DashboardStats

class ComposableCaseLambda(
    private val value: Any,
    private val changedBits: Int,
    private val caseIndex: Int
) {

    @Composable
    operator fun invoke() {
        val index = caseIndex
        val combined = changedBits or 1
        val v = value

        // value must match the type of the chosen case, or the cast throws ClassCastException
        // during composition; for example, caseIndex 2 needs a Contact, and a String there fails.
        when (index) {
            0 -> DialogHost(v as DialogNavigator)
            1 -> Text(v as String)
            2 -> ContactCard(v as Contact)
            3 -> activityItem(v as SmsLog)
            4 -> StatsCard(v as DashboardStats)
            5 -> TriggerTypeBadge(v as TriggerType)
            else -> StatusIcon(v as SmsStatus)
        }
    }
}
