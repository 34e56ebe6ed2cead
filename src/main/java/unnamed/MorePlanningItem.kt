/*
 * Shows the "Planifications" menu card, whose click runs NavigationLambda with the given
 * NavController and code 5.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
@Composable
fun MorePlanningItem(navigation: NavController) {
    MenuCard(
        title = "Planifications",
        icon = Icons.Default.Schedule,
        onClick = NavigationLambda(navigation, 5)
    )
}
