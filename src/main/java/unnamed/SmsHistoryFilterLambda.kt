/*
 * Keeps three shared MutableStates for the SMS history filter. onSelected records a chosen id and
 * title and closes the menu. invoke draws a "Filtres" badge whose color reflects those states.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SmsHistoryFilterLambda(
    private val selectedIdState: MutableState<Any?>,
    private val queryState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val index: Int
) {
    /**
     * A null idx still stores the title, and since queryState becomes non-null, the badge stays
     * highlighted.
     */
    fun onSelected(idx: Long?, title: String) {
        selectedIdState.value = idx
        queryState.value = title
        expandedState.value = false
    }

    // The badge is highlighted as soon as a filter holds a value or the menu is open.
    @Composable
    operator fun invoke() {
        // Because expandedState holds Any?, only a real Boolean true counts as an open menu.
        val active = selectedIdState.value != null || queryState.value != null || expandedState.value == true
        Badge(
            containerColor = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            content = { Text("Filtres") }
        )
    }
}
