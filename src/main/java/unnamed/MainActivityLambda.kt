package unnamed

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * One class serves two composable bodies, chosen by kind. The companion holds one shared instance
 * of each.
 */
class MainActivityLambda(val kind: Int) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // kind 0 renders the app itself, any other kind wraps the app content in the theme
        when (kind) {
            0 -> ElroLioApp()
            else -> ElroLioManagerTheme(content = MainActivitySingletons.appContent)
        }
    }

    companion object {
        val lambda1Instance = MainActivityLambda(0)
        val lambda2Instance = MainActivityLambda(1)
    }
}
