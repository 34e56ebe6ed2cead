/*
 * Draws an icon, a title and a subtitle. The public constructor that was used picks the layout:
 * statItem when the title comes first, and RuleDetailRow when the icon comes first.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

class IconComposable private constructor(

    private val mode: Int,

    private val icon: ImageVector,

    private val title: String,

    private val subtitle: String,

    private val flags: Int
) {

    /**
     * Because the parameter types come in a different order, each call resolves to exactly one
     * constructor. This one sets mode 1.
     */
    constructor(
        icon: ImageVector,
        title: String,
        subtitle: String,
        flags: Int
    ) : this(1, icon, title, subtitle, flags)

    constructor(
        title: String,
        subtitle: String,
        icon: ImageVector,
        flags: Int
    ) : this(0, icon, title, subtitle, flags)

    @Composable
    operator fun invoke() {
        // Mode 0 comes only from the title-first constructor. Every other mode, which in practice
        // is 1, draws RuleDetailRow.
        when (mode) {
            0 -> {
                statItem(icon, title, subtitle)
            }

            else -> {
                RuleDetailRow(icon, title, subtitle)
            }
        }
    }
}
