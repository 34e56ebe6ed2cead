/*
 * Composable wrapper that draws the filled edit icon with a null content description, so
 * accessibility services treat it as decorative; it is shared through the companion.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class EditIconLambda(arity: Int) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Edit, null)
    }

    companion object {
        val editIconInstance = EditIconLambda(2)
    }
}
