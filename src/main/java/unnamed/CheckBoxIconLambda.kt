/*
 * Supplies one reusable composable that draws the filled checkbox icon. The public object
 * re-exports the holder's lambda as a static JvmField.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckBox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object CheckBoxIconLambda {
    @JvmField
    val INSTANCE: @Composable (() -> Unit) = `ComposableSingletons$CheckBoxIconLambda`.INSTANCE
}

object `ComposableSingletons$CheckBoxIconLambda` {
    @JvmField
    val INSTANCE: @Composable (() -> Unit) = @Composable {
        // Accessibility services announce the description "Sélection" for this icon.
        Icon(imageVector = Icons.Default.CheckBox, contentDescription = "Sélection")
    }
}
