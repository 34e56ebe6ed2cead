package unnamed

import androidx.compose.runtime.Composable

/**
 * One class serves two composable bodies, chosen by kind. The companion holds one shared instance
 * of each.
 */
class MainActivityLambda(val kind: Int) {
    @Composable
    operator fun invoke() {
        // kind 0 renders the app itself, any other kind wraps the app content in the theme
        when (kind) {
            0 -> ElroLioApp()
            else -> ElroLioManagerTheme(content = { lambda1Instance() })
        }
    }

    companion object {
        val lambda1Instance = MainActivityLambda(0)
        val lambda2Instance = MainActivityLambda(1)
    }
}
