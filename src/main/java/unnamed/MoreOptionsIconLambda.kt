/*
 * Shares one composable lambda that draws the vertical three-dot icon at 20 dp, labelled "Options"
 * for accessibility. Because it is an object field, every caller reuses the same lambda instance.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** `{ Icon(Icons.Default.MoreVert, "Options", Modifier.size(20.dp)) }`. */
object MoreOptionsIconLambda {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "Options",
            modifier = Modifier.size(20.dp)
        )
    }
}
