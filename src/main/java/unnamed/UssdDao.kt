package unnamed

import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsRuleAction
import kotlinx.coroutines.flow.Flow

/**
 * SMS rules and their actions (`sms_rules`, `sms_rule_actions`), handed out by
 * ElroLioDatabase.ussdDao. SmsRuleRepository runs its queries through UssdDaoImpl and
 * ActionsQueryCallable.
 */
interface UssdDao {
    fun getActiveRules(): Flow<List<SmsRule>>

    suspend fun getAllActiveSmsRulesList(): List<SmsRule>

    suspend fun getActionsForRule(ruleId: Long): List<SmsRuleAction>
}

/** SmsRuleRepository's name for the rules DAO. */
typealias SmsRuleActionDao = UssdDao
