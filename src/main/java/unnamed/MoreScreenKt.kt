package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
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
fun MoreScreen(navController: NavHostController) {
    // Content gets the scaffold's inner padding so it can stay clear of the top bar.
    Scaffold(
        topBar = MoreScreenLambdas.topBar,
        content = { MoreScreenContent(navController, it) }
    )
}

// Icon and title of a More screen card, side by side.
@Composable
fun ColumnScope.MenuCardContent(icon: ImageVector, title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(modifier = Modifier.width(16.dp))
        Text(title, style = MaterialTheme.typography.titleMedium)
    }
}

object MoreScreenLambdas {
    // Top bar of the More screen, titled after its tab.
    val topBar: @Composable () -> Unit = {
        TopAppBar(title = { Text("Plus") })
    }
}
