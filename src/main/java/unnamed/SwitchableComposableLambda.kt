/*
 * Packs several unrelated composable bodies into one class, picked by an integer kind and fed two
 * untyped values, source and payload, which each branch casts to the types it needs. invoke
 * dispatches on kind. Kind 1, and every kind other than 0, 1 and 2, is handed to renderItem, which
 * checks kind again to choose the filter card or the recent activity card. If a kind is paired
 * with values of the wrong type, the cast throws ClassCastException during composition.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.ui.viewmodels.DashboardUiState
import com.elrolio.manager.ui.viewmodels.SmsViewModel

/**
 * Composable content chosen by [kind]: 0 is a dropdown menu item, 1 the filter rules item,
 * 2 a top bar action shown while the list is not empty, anything else the recent logs item.
 */
class SwitchableComposableLambda(
    private val kind: Int,
    private val source: Any?,
    private val payload: Any?
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // Here source must be the menu's MutableState<Boolean> and payload the item's
                // click callback.
                val menuState = source as MutableState<Boolean>
                val onItemClick = payload as () -> Unit
                // Keyed on both values, so the action object is rebuilt only when the state or the
                // callback changes, not on every recomposition.
                val onClick = remember(menuState, onItemClick) {
                    StateCallbackAction(onItemClick, menuState, 1)
                }
                DropdownMenuItem(
                    text = GroupDetailsDialogComposables.menuItemText,
                    onClick = onClick,
                    leadingIcon = GroupDetailsDialogComposables.menuItemIcon
                )
            }
            1 -> {
                renderItem(scope as LazyItemScope)
            }
            2 -> {
                val internalState = source as State<List<*>>
                // Reading value subscribes this composition to the list, so the clear button
                // appears or disappears as the list fills or empties.
                if (!internalState.value.isEmpty()) {
                    IconButton(
                        onClick = ViewModelActionLambda(payload as SmsViewModel, 1),
                        content = { ClearIconLambda() }
                    )
                }
            }
            else -> {
                renderItem(scope as LazyItemScope)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun renderItem(
        lazyItemScope: LazyItemScope
    ) {
        // Kinds 0 and 2 never reach this point, so the else branch covers kind 3 and every other
        // unmatched kind.
        when (kind) {
            1 -> {
                // The non-null assertion throws NullPointerException when the group has no filter
                // rules.
                val filterRules = (source as Group).filterRules!!
                FilterCriteriaCard(
                    filterRules,
                    payload as List<CustomFieldDefinition>
                )
            }
            else -> {
                // Reading value subscribes to the dashboard state, so the card recomposes when
                // recentLogs changes.
                val uiState = (source as State<DashboardUiState>).value
                RecentActivityCard(
                    uiState.recentLogs,
                    ActivityLambdaFactory(payload as NavHostController, 0)
                )
            }
        }
    }
}
