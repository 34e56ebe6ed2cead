/*
 * Draws the SMS history screen from top to bottom: a search field, a summary card, a row of chips
 * for the active filters, then either an empty-state message or a lazy list of entries. The query,
 * status and date filters are MutableState objects owned by the caller. Typing or tapping a chip
 * writes straight into them, and the caller's code that reads them reacts. No filtering happens
 * here, because entries is shown exactly as given. The five item-callback states are handed on to
 * ContactsListContent.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MailOutline
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsStatus

/**
 * summaries is typed Map<Any?, Any?> here but is passed to the summary card as Map<String, Int>.
 */
class SmsHistoryScreenContent(
    private val query: MutableState<String>,
    private val entries: List<Any?>,
    private val summaries: Map<Any?, Any?>,
    private val statusFilter: MutableState<SmsStatus?>,
    private val fromDate: MutableState<Long?>,
    private val toDate: MutableState<Long?>,
    private val onItemClick: MutableState<Any?>,
    private val onItemLongClick: MutableState<Any?>,
    private val onItemToggle: MutableState<Any?>,
    private val onItemDelete: MutableState<Any?>,
    private val onItemShare: MutableState<Any?>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top
        ) {
            // Each keystroke replaces query.value. The trailing icon is drawn by
            // ScreenActionLambda, which gets the same query state.
            OutlinedTextField(
                value = query.value,
                onValueChange = { query.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                placeholder = { Text("Rechercher...") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                trailingIcon = { ScreenActionLambda(query, 0)() },
                singleLine = true
            )
            // The summary card is always shown, even when entries is empty.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                content = { with(SmsHistorySummaryContent(summaries as Map<String, Int>)) { invoke() } }
            )
            // Active filters are shown as removable chips
            if (statusFilter.value != null || fromDate.value != null || toDate.value != null) {
                // This row exists only while at least one filter is set. It has 16.dp horizontal
                // and 8.dp vertical padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    if (statusFilter.value != null) {
                        // The label is the status's toString(). Tapping the chip clears only the
                        // status filter.
                        FilterChip(
                            selected = true,
                            onClick = { statusFilter.value = null },
                            label = { Text(statusFilter.value.toString()) },
                            trailingIcon = { Icon(Icons.Default.Close, contentDescription = null) }
                        )
                    }
                    if (fromDate.value != null || toDate.value != null) {
                        // Both date bounds share one chip. Tapping it clears both, so a range with
                        // only fromDate set and one with both set are removed the same way.
                        FilterChip(
                            selected = true,
                            onClick = {
                                fromDate.value = null
                                toDate.value = null
                            },
                            label = { Text("Dates") },
                            trailingIcon = { Icon(Icons.Default.Close, contentDescription = null) }
                        )
                    }
                }
            }
            // An empty list does not by itself mean there is no history. Example: query "abc" with
            // no match gives "Aucun résultat", while an empty query with no filters gives "Aucun
            // historique".
            if (entries.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.MailOutline,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // A non-empty query, a status filter or either date bound switches the heading
                        // to the no-result text. With none of these set, the list is treated as an
                        // empty history.
                        Text(
                            text = if (query.value.length > 0 || statusFilter.value != null || fromDate.value != null || toDate.value != null) "Aucun résultat" else "Aucun historique",
                            style = MaterialTheme.typography.titleLarge
                        )
                        // This subtitle is the same for both headings.
                        Text(
                            text = "L'historique de vos SMS s'affichera ici",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            } else {
                // The list fills the remaining height, with 16.dp content padding and 8.dp between
                // items.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // ContactsListContent is called with this LazyListScope as its argument, so it
                    // adds the items for entries. The callback states are passed in the order
                    // click, long click, toggle, delete, share.
                    ContactsListContent(onItemClick, onItemLongClick, onItemToggle, onItemDelete, onItemShare, entries)(this)
                }
            }
        }
    }
}
