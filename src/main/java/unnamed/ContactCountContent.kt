/*
 * Draws a compact label: a small person icon next to the contact count, as one row. The instance
 * is itself the composable content, so the count is fixed when it is built and shown on each
 * invocation.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ContactCountContent(private val count: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description leaves the icon out of accessibility output, so the text carries
            // the meaning.
            Icon(
                imageVector = Icons.Default.Person, contentDescription = null, modifier = Modifier.size(16.dp)
            )
            // Plural only when count exceeds one: 3 gives "3 contacts", while 1 and 0 give "1
            // contact" and "0 contact".
            Text(
                text = "$count contact${if (count > 1) "s" else ""}", style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
