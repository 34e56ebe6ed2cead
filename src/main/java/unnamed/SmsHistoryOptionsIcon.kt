/*
 * Draws the Material more-vertical icon with the accessibility description "Options", the same
 * output as ContactsOptionsIcon.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun SmsHistoryOptionsIcon() {
    Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "Options"
    )
}
