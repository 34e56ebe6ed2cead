/*
 * Holds one shared composable lambda that draws the filled back-arrow icon, with "Retour" as its
 * accessibility description.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** `{ Icon(Icons.Default.ArrowBack, "Retour") }`. */
object BackIconLambda2 {
    val instance: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Retour")
    }
}
