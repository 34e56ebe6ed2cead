/*
 * Shows a "Carte SIM" heading above two filter chips that write SIM slot index 0 or 1 into the
 * shared int state. Each chip is highlighted by comparing the state with its own index. Exactly
 * one chip appears selected when the state is 0 or 1, and neither does for any other value, such
 * as -1.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Opts into the experimental Material3 API for the FilterChip calls below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.SimFilterCardContent(state: MutableState<Int>) {
    // The 16dp padding insets the whole section, and Arrangement.Top stacks the heading, spacer
    // and chip row from the top.
    Column(
        Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text("Carte SIM", style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.height(8.dp))
        // spacedBy places an 8dp gap between the two chips.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each chip selects one SIM slot index
            FilterChip(
                selected = state.value == 0,
                onClick = remember(state) { { state.value = 0 } },
                label = { Text("SIM 1") }
            )
            // The labels count from one while the state counts from zero, so "SIM 2" writes index
            // 1. The click lambda is remembered with state as its key, like the first chip's.
            FilterChip(
                selected = state.value == 1,
                onClick = remember(state) { { state.value = 1 } },
                label = { Text("SIM 2") }
            )
        }
    }
}
