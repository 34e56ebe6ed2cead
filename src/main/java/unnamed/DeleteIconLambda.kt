package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Lambda class for rendering a delete icon.
 */
class DeleteIconLambda : @Composable () -> Unit {

    /**
     * There is one shared instance because nothing is captured, so every use renders identically.
     */
    companion object {
        /**
         * Cached singleton instance.
         * Stateless class - no captured values.
         */
        @JvmField
        val INSTANCE = DeleteIconLambda()
    }

    @Composable
    override fun invoke() {
        // The null description lets accessibility services skip the icon. The tint uses the
        // theme's error colour.
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }
}
