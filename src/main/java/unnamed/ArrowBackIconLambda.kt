/*
 * Supplies one reusable composable that draws the filled back-arrow icon. The public object
 * re-exports the holder's lambda as a static JvmField.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ArrowBackIconLambda {
    @JvmField
    val INSTANCE: @Composable (() -> Unit) = `ComposableSingletons$ArrowBackIconLambda`.INSTANCE
}

object `ComposableSingletons$ArrowBackIconLambda` {
    @JvmField
    val INSTANCE: @Composable (() -> Unit) = @Composable {
        // Accessibility services announce the description "Retour" for this icon.
        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Retour")
    }
}
