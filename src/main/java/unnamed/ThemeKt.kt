/*
 * Sets up the app's Material 3 theme: fixed dark and light color schemes, default typography, and
 * a composable that picks a scheme, tints the status bar and wraps content in MaterialTheme. The
 * dark mode choice comes from a Boolean read from a Preferences DataStore as a flow and collected
 * as Compose state. While no value is stored, or before the first one is read, the system dark
 * setting is used instead.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.map

val darkScheme = darkColorScheme(
    primary = Color(0xFF6DB3F2),
    onPrimary = Color.White,
    secondary = Color(0xFF03DAC5),
    onSecondary = Color.Black,
    tertiary = Color(0xFF3700B3),
    onTertiary = Color.White,
    background = Color(0xFF121212),
    onBackground = Color(0xFFE1E1E1),
    surface = Color(0xFF1E1E1E),
    onSurface = Color(0xFFE1E1E1),
)

val lightScheme = lightColorScheme(
    primary = Color(0xFF1976D2),
    onPrimary = Color.White,
    secondary = Color(0xFF03DAC5),
    onSecondary = Color.White,
    tertiary = Color(0xFF3700B3),
    onTertiary = Color.White,
    background = Color(0xFFFFFBFE),
    onBackground = Color(0xFF1C1B1F),
    surface = Color(0xFFFFFBFE),
    onSurface = Color(0xFF1C1B1F),
)

// Dynamic colors on Android 12 and later when enabled, otherwise the fixed schemes.
@Composable
fun ElroLioManagerTheme(
    darkTheme: Boolean = storedDarkMode() ?: isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colorScheme = when {
        // Dynamic colors need Android 12 (API level S); on older devices dynamicColor is ignored
        // and the fixed schemes apply.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkScheme
        else -> lightScheme
    }
    val view = LocalView.current
    // In edit mode, as in layout previews, the status bar update is skipped.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the window picks up a new primary
        // color whenever the scheme changes.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = colorScheme.primary.toArgb()
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = ThemeTypography.typography,
        content = content,
    )
}

object ThemeTypography {
    /**
     * Typography() uses Material's default text styles.
     */
    val typography = Typography()
}

// The "settings" DataStore: the Settings screen stores its dark mode switch there.
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
/**
 * A missing key reads as null, which is how storedDarkMode reports that nothing is stored.
 */
val DARK_MODE_KEY = booleanPreferencesKey("dark_mode")

// The stored dark mode choice; null until one is stored, so the system setting applies.
@Composable
fun storedDarkMode(): Boolean? {
    val context = LocalContext.current.applicationContext
    // Remembered per application context, so recomposition reuses the mapped flow instead of
    // building a new one and restarting collection.
    val darkMode = remember(context) { context.settingsDataStore.data.map { it[DARK_MODE_KEY] } }
    // The initial null means the first frames follow the system setting until DataStore emits its
    // first value.
    return darkMode.collectAsState(initial = null).value
}
