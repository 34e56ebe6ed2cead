package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Close icon shown in the SMS rule dialog.
object CloseIconLambda5 {
    /**
     * One shared instance. The content description gives screen readers a label for the close
     * icon.
     */
    @JvmField
    val instance: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "Fermer"
        )
    }
}
