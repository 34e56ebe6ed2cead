package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun MenuCard(
    title: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // Passing onClick to Card makes the whole card the click target.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        MenuCardContent(icon, title)
    }
}

@Composable
fun MoreScreen(navController: NavigationController) {
    // Content gets the scaffold's inner padding so it can stay clear of the top bar.
    Scaffold(
        topBar = MoreScreenLambdas.topBar,
        content = { MoreScreenContent(it, navController) }
    )
}
