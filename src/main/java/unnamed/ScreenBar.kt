/*
 * Provides two building blocks for the screens opened from the More tab: the top bar a screen
 * places in its Scaffold, and the centred message shown when a list is empty. Both take their
 * colours and text styles from MaterialTheme.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Barre d'un écran ouvert depuis l'onglet Plus: titre en gras sur primaryContainer et, si
 * [showBackButton], le bouton retour de ScreenBarsLambda (popBackStack).
 */
@Composable
fun ScreenBar(title: String, navController: NavHostController, showBackButton: Boolean) {
    // With showBackButton false the navigation slot composes nothing, so the title starts at the
    // bar's edge; onPrimaryContainer keeps the title readable on primaryContainer.
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.Bold) },
        navigationIcon = { if (showBackButton) ScreenBarsLambda(navController, 0)() },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer
        )
    )
}

/**
 * Message centré d'une liste vide: une grande icône, un titre et une ligne d'explication, centrés
 * aussi en hauteur quand [modifier] donne plus de place.
 */
@Composable
fun EmptyStateMessage(icon: ImageVector, title: String, subtitle: String, modifier: Modifier = Modifier.fillMaxWidth()) {
    // The caller's modifier comes first, so its size includes the 32 dp padding; the default only
    // fills the width, so centring in height needs a caller's modifier such as fillMaxSize.
    Column(
        modifier = modifier.padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically)
    ) {
        // The icon only decorates the title below it, hence no description.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // TextAlign.Center centres each wrapped line inside the text; the column's alignment only
        // centres the text's box.
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}
