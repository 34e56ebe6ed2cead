/*
 * Renders a lazy-list item with a loading spinner, padded by 16 dp on every side and one shared
 * instance serving all calls.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LoadingItem {

    @Composable
    operator fun LazyItemScope.invoke() {
        // fillMaxWidth widens the Box to the whole item, so Center alignment puts the spinner
        // mid-row instead of at the start edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    companion object {
        val instance = LoadingItem()
    }
}
