package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.runtime.Composable

@Composable
fun MorePlanningItem(navigation: DashboardSection) {
    // Clicking the card runs NavigationLambda on [navigation] with selector 5.
    MenuCard(
        title = "Planifications",
        icon = Icons.Default.Schedule,
        onNavigate = NavigationLambda(navigation, 5)
    )
}
