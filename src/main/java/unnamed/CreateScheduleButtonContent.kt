/*
 * Row content for a schedule-creation button, made of an add icon, an 8 dp gap and the label text.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CreateScheduleButtonContent {
    /**
     * As a RowScope extension, this can only be invoked from Row-based content such as a Button's
     * content lambda.
     */
    @Composable operator fun RowScope.invoke() {
        // The description is null because the text beside it already labels the button.
        Icon(Icons.Default.Add, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Créer une planification")
    }
}
