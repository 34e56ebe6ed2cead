package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
/** "Historique" entry of the More screen's list. */
class HistoryItemContent(private val parent: NavController) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The card's click runs NavigationLambda on parent with selector 8.
        MenuCard("Historique", Icons.Default.History, NavigationLambda(parent, 8))
    }
}
