package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.edit
import androidx.navigation.NavHostController
import com.elrolio.manager.R
import kotlinx.coroutines.flow.drop

/**
 * Écran Paramètres (route "settings"): la barre avec retour, puis les cartes Apparence, Sécurité et
 * À propos. Le mode sombre est enregistré dans le DataStore "settings" que lit ElroLioManagerTheme;
 * les interrupteurs PIN et biométrie restent des états de l'écran.
 */
@Composable
fun SettingsScreen(navController: NavHostController) {
    val context = LocalContext.current.applicationContext
    // The switch shows the choice the theme reads (the system's when none is stored); every
    // change is stored and the theme follows it.
    val darkMode = (storedDarkMode() ?: isSystemInDarkTheme()).let { remember(it) { mutableStateOf(it) } }
    val pinEnabled = remember { mutableStateOf(false) }
    val biometricEnabled = remember { mutableStateOf(false) }
    LaunchedEffect(darkMode) {
        snapshotFlow { darkMode.value }.drop(1).collect { dark ->
            context.settingsDataStore.edit { it[DARK_MODE_KEY] = dark }
        }
    }
    Scaffold(
        topBar = { ScreenBarsLambda(navController, 5)() },
        content = { SettingsContentLambda(darkMode, pinEnabled, biometricEnabled)(it) }
    )
}

/**
 * The settings list. The call order here fixes the order of items in the list.
 */
fun settingsListContent(
    darkMode: MutableState<Boolean>,
    pinEnabled: MutableState<Boolean>,
    biometricEnabled: MutableState<Boolean>
): LazyListScope.() -> Unit = {
    item(content = CardContentHolder.topItem)
    item { SettingsCardItemContent(darkMode).run { invoke() } }
    item(content = CardContentHolder.middleItem)
    item { SettingsCardContent(pinEnabled, biometricEnabled) }
    item(content = CardContentHolder.lowerItem)
    item(content = CardContentHolder.bottomItem)
}

// Section titles and the about card of the settings list.
object CardContentHolder {
    val topItem: @Composable LazyItemScope.() -> Unit = { SectionTitle("Apparence") }

    val middleItem: @Composable LazyItemScope.() -> Unit = { SectionTitle("Sécurité") }

    val lowerItem: @Composable LazyItemScope.() -> Unit = AboutTitleLambda.instance

    val bottomItem: @Composable LazyItemScope.() -> Unit = { SettingsCardItem.instance.run { invoke() } }

    // Body of the about card: the app's name and the version it was built as.
    val cardContent: @Composable ColumnScope.() -> Unit = {
        val context = LocalContext.current
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(
                "Version ${context.packageManager.getPackageInfo(context.packageName, 0).versionName}",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    @Composable
    private fun SectionTitle(title: String) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)
        )
    }
}
