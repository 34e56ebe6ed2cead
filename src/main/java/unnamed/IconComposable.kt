package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The constructor used sets the mode. Title-first selects statItem, and icon-first selects
 * RuleDetailRow.
 */
class IconComposable private constructor(

    private val mode: Int,

    private val icon: ImageVector,

    private val title: String,

    private val subtitle: String,

    private val flags: Int
) : (Composer, Int) -> Unit {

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

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // The caller's changed value is ignored. The stored flags with the lowest bit set
                // are used.
                statItem(updateChangedFlags(flags or 1), composer, icon, title, subtitle)
            }

            else -> {
                RuleDetailRow(updateChangedFlags(flags or 1), composer, icon, title, subtitle)
            }
        }
    }
}
