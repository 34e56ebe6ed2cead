package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable
import androidx.navigation.NavController as DashboardSection

@Composable
fun MorePlanningItem(navigation: DashboardSection) {
    // Clicking the card runs NavigationLambda on [navigation] with selector 5.
    MenuCard(
        title = "Planifications",
        icon = Icons.Default.Schedule,
        onClick = NavigationLambda(navigation, 5)
    )
}
