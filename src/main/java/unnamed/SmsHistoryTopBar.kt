/*
 * Builds the Material 3 top app bar from state holders owned by the caller. The title and the
 * navigation icon both read the filter and query state. The actions slot gets the sort, filter,
 * page, item list, query, selection, dialog and delete-request state, and it is invoked with the
 * bar's row scope as receiver.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SmsHistoryTopBar(
    private val filterState: MutableState<SmsFilterState>,
    private val queryState: MutableState<String>,
    private val navigator: ComposableContentHolder,
    private val sortState: MutableState<SmsSortField>,
    private val pageState: MutableState<Int>,
    private val smsItems: List<Int>,
    private val selectedIds: MutableState<Set<Int>>,
    private val showDialog: MutableState<Boolean>,
    private val deleteRequest: MutableState<List<Int>?>,
) {
    /**
     * TopAppBar is marked experimental in Material 3, so this opt-in is required to call it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { ContactsAndHistoryComposables(filterState, queryState, 1)() },
            navigationIcon = { ComposeContentLambda(navigator, filterState, queryState, 10)() },
            actions = {
                TopBarActionsContent(
                    sortState,
                    filterState,
                    pageState,
                    smsItems,
                    queryState,
                    selectedIds,
                    showDialog,
                    deleteRequest
                )(this)
            }
        )
    }
}
