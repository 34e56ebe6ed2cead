package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// Contenu vide pour une entrée de navigation
val DialogNavigatorLambda: @Composable (NavBackStackEntry) -> Unit = { }
