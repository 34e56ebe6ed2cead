/*
 * Composable content for a play control that shows a small spinner in place of the play arrow
 * while loading.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PlayOrLoadingIcon(
    private val isLoading: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isLoading) {
            // The spinner is fixed at 20 dp with a 2 dp stroke.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                strokeWidth = 2.dp
            )
        } else {
            // A null content description gives screen readers no label from this icon.
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null
            )
        }
    }
}
