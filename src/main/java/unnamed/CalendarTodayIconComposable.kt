/*
 * Draws the Material calendar-today icon in the surrounding content colour, with a French
 * accessibility label that prompts the user to choose a date.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable

@Composable
fun CalendarTodayIconComposable() {
    Icon(
        imageVector = Icons.Default.CalendarToday,
        contentDescription = "Choisir une date",
        tint = LocalContentColor.current
    )
}
