/*
 * Resolves the ViewModelStoreOwner for the current composition, preferring one provided through
 * ownerLocal and otherwise looking it up in the hosting View's tree.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

object LocalOwnerResolver {
    val ownerLocal: ProvidableCompositionLocal<ViewModelStoreOwner?> = compositionLocalOf { null }
    @Composable
    fun resolveOwner(): ViewModelStoreOwner? {
        // Yields null when nothing is provided and the view tree has no owner.
        return ownerLocal.current ?: LocalView.current.findViewTreeViewModelStoreOwner()
    }
}
