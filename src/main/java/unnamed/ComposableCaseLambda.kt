package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.TriggerType
import com.elrolio.manager.ui.viewmodels.DashboardStats

/**
 * Restart callback that calls one of several composables again with the stored value. caseIndex
 * picks the composable, and any value above 5 goes to StatusIcon.
 */
class ComposableCaseLambda(
    private val value: Any,
    private val changedBits: Int,
    private val caseIndex: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, bits: Int) {
        val index = caseIndex
        // Setting bit 0 forces the restarted call to run instead of skipping.
        val combined = changedBits or 1
        // value is cast to the type the chosen composable expects. A mismatch throws
        // ClassCastException.
        val v = value

        when (index) {
            0 -> FilterComposables.FilterNavigatorContent(v as DialogNavigator, composer, RecomposeScopeImplKt.updateChangedFlags(combined))
            1 -> DbQueryHelper.TextContent(composer, RecomposeScopeImplKt.updateChangedFlags(combined), v as String)
            2 -> DuplicatesDialogs.ContactCard(v as Contact, composer, RecomposeScopeImplKt.updateChangedFlags(combined))
            3 -> activityItem(v as SmsLog, composer, RecomposeScopeImplKt.updateChangedFlags(combined))
            4 -> statsCard(v as DashboardStats, composer, RecomposeScopeImplKt.updateChangedFlags(combined))
            5 -> TriggerTypeBadge(v as TriggerType, composer, RecomposeScopeImplKt.updateChangedFlags(combined))
            else -> StatusIcon(v as SmsStatus, composer, RecomposeScopeImplKt.updateChangedFlags(combined))
        }
    }
}
