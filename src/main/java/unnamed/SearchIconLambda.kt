/*
 * Composable wrapper that draws the filled search icon labelled "Rechercher" for accessibility;
 * screens reuse the one instance kept in the companion object.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class SearchIconLambda(arity: Int) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Search, contentDescription = "Rechercher")
    }

    companion object {
        val searchIconInstance = SearchIconLambda(2)
    }
}
