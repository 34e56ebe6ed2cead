package unnamed

import com.elrolio.manager.data.entity.SmsRuleAction

/** The rule dialog's and saveRule's name for a rule action. */
typealias SmsAction = SmsRuleAction
