/*
 * Shows a busy row: a spinner and a French processing message side by side, vertically centered
 * with 16 dp between them.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ProcessingRow {

    @Composable
    operator fun invoke() = Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The size is set to 32 dp instead of the indicator's default.
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp)
        )
        Text("Traitement en cours...")
    }


    companion object {
        val instance = ProcessingRow()
    }
}
