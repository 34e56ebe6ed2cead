/*
 * Draws the default search icon with no content description, so accessibility services treat it as
 * decorative; one shared instance serves every call.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

class SearchIconLambda2 {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null
        )
    }

    companion object {
        val instance = SearchIconLambda2()
    }
}
