/*
 * Lays out the More screen as a full-size lazy column with 8 dp between six navigation cards,
 * padded by the scaffold's insets plus 16 dp. ListItemsContent supplies the list body, and each
 * card receives or calls the same navigation controller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.material.icons.filled.Rule
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
@Composable
fun MoreScreenContent(
    owner: NavHostController,
    paddingValues: PaddingValues
) {
    // paddingValues is applied before the 16 dp, so the content clears the bars first and then
    // gets its inner margin.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = ListItemsContent(owner, 5)
    )
}

/**
 * The More screen's entries ([kind] 5, the only list built here). Each card opens its route through
 * [owner]: Planifications, Règles, USSD, Historique, Aide and Paramètres, the screens the help
 * text reaches through "Plus".
 */
class ListItemsContent(private val owner: NavController, private val kind: Int) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Cards appear in the order they are added: three are plain MenuCards with fixed routes,
        // and three come from helpers given the controller.
        scope.item { MorePlanningItem(owner) }
        scope.item { MenuCard("Règles", Icons.Default.Rule) { owner.navigate("rules") } }
        // These helpers return item-scope lambdas, which are invoked right away with this scope.
        scope.item { MoreScreenItemLambda(owner)(this) }
        scope.item { HistoryItemContent(owner)(this) }
        scope.item { MenuCard("Aide", Icons.Default.Help) { owner.navigate("help") } }
        scope.item { MenuCard("Paramètres", Icons.Default.Settings) { owner.navigate("settings") } }
    }
}
