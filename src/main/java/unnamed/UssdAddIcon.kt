/*
 * Draws the Material add icon, described to accessibility services as "Ajouter USSD".
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable fun UssdAddIcon() {
    Icon(imageVector = Icons.Default.Add, contentDescription = "Ajouter USSD")
}
