/*
 * Draws the back buttons and top bars used by the help, rules, schedules, settings and USSD
 * screens, picked by variant when the object is invoked from composition. Every element calls
 * popBackStack on the same navController, so each one goes back one destination. Variants 1 and 5
 * are full top bars, and the others are bare back icons.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * Barres d'application et boutons de retour des écrans Aide, Règles,
 * Planifications, Paramètres et USSD; [variant] choisit l'élément affiché.
 */
class ScreenBarsLambda(
    private val navController: NavHostController,
    private val variant: Int
) {
    /**
     * Because invoke is composable, an instance is called like a composable content lambda, for
     * example ScreenBarsLambda(navController, 1)().
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Any variant outside 0 to 5, negative ones included, falls to the last branch and draws
        // the USSD back button. popBackStack returns false and changes nothing when there is no
        // entry to go back to.
        when (variant) {
            // Bouton retour de l'écran Aide
            0 -> IconButton(onClick = {
                navController.popBackStack()
            }) {
                // All back icons use the auto-mirrored arrow, which flips in right-to-left
                // layouts, at 30 dp, with "Retour" as the description read by accessibility
                // services.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", modifier = Modifier.size(30.dp))
            }
            // Barre de l'écran Aide
            1 -> TopAppBar(
                title = {
                    Text(
                        "Aide",
                        fontWeight = FontWeight.Bold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = {
                        navController.popBackStack()
                    }) {
                        // The help bar sets primaryContainer colours and a bold title, while the
                        // settings bar in variant 5 keeps the default colours and font weight.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", modifier = Modifier.size(30.dp))
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                )
            )
            // Bouton retour de l'écran Règles
            2 -> IconButton(onClick = {
                navController.popBackStack()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", modifier = Modifier.size(30.dp))
            }
            // Bouton retour de l'écran Planifications
            3 -> IconButton(onClick = {
                navController.popBackStack()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", modifier = Modifier.size(30.dp))
            }
            // Bouton retour de l'écran Paramètres
            4 -> IconButton(onClick = {
                navController.popBackStack()
            }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", modifier = Modifier.size(30.dp))
            }
            // Barre de l'écran Paramètres
            5 -> TopAppBar(
                title = {
                    Text("Paramètres")
                },
                navigationIcon = {
                    IconButton(onClick = {
                        navController.popBackStack()
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", modifier = Modifier.size(30.dp))
                    }
                }
            )
            // Bouton retour de l'écran USSD
            else -> IconButton(onClick = {
                navController.popBackStack()
            }) {
                // Identical to variants 0, 2, 3 and 4; only the screen that chooses it differs.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour", modifier = Modifier.size(30.dp))
            }
        }
    }
}
