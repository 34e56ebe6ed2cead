/*
 * Holds a reusable composable lambda that draws the filled Add icon, described in French as
 * creating a group for screen readers.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

val CreateGroupIconLambda: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = ("Créer un groupe"))
}
