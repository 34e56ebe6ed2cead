/*
 * Holds one shared RowScope composable that draws the filled filter-list icon. The public object
 * exposes the holder's lambda as a static JvmField.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object FilterIconLambda {
    @JvmField
    val INSTANCE: @Composable (RowScope.() -> Unit) = `ComposableSingletons$FilterIconLambda`.INSTANCE
}

object `ComposableSingletons$FilterIconLambda` {
    @JvmField
    val INSTANCE: @Composable (RowScope.() -> Unit) = @Composable {
        // The body never uses the RowScope receiver. The receiver only lets this lambda be passed
        // where row content is expected.
        Icon(imageVector = Icons.Default.FilterList, contentDescription = "Filtrer par champ")
    }
}
