/*
 * Draws the inside of a delete button laid out in a row: a delete icon, a small gap and then the
 * French label.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DeleteButtonContent {

    @Composable
    operator fun RowScope.invoke() {
        // The icon has no content description, so screen readers announce the text label beside it
        // instead.
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text("Supprimer")
    }

    companion object {
        /**
         * The class holds no state, so one shared object serves every call.
         */
        val instance = DeleteButtonContent()
    }
}
