/*
 * Immutable state of an SMS rules screen: rules, loading, error, and the rule dialog's edits.
 */
package unnamed

import com.elrolio.manager.data.entity.SmsRule

data class SmsRuleUiState(
    val rules: List<SmsRule>,
    val isLoading: Boolean,
    val errorMessage: String?,
    val showCreateDialog: Boolean,
    val editingRule: SmsRule?,
    val editingActions: List<Any>
)
