/*
 * Draws the Material calendar icon, described to accessibility services as "Choisir une date"
 * (choose a date).
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable fun GroupDateIcon() {
    Icon(imageVector = Icons.Default.CalendarToday, contentDescription = "Choisir une date")
}
