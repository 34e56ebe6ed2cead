package unnamed

import androidx.compose.runtime.Composable

// Re-invokes the app theme with the arguments of an earlier call.
class ComposableFlagsWrapper(
    val enabled: Boolean,
    val checked: Boolean,
    val content: @Composable () -> Unit,
    val changed: Int,
    val defaults: Int
) {
    @Composable
    operator fun invoke() {
        // Arguments left to their defaults in the earlier call are defaulted again.
        when {
            // Both bits set: neither flag is passed, so both take their defaults.
            defaults and 0b11 == 0b11 -> ElroLioManagerTheme(content = content)
            // Bit 0 alone: darkTheme is defaulted and only dynamicColor is passed.
            defaults and 0b01 != 0 -> ElroLioManagerTheme(
                dynamicColor = checked,
                content = content
            )
            // Bit 1 alone: dynamicColor is defaulted and only darkTheme is passed.
            defaults and 0b10 != 0 -> ElroLioManagerTheme(
                darkTheme = enabled,
                content = content
            )
            else -> ElroLioManagerTheme(
                darkTheme = enabled,
                dynamicColor = checked,
                content = content
            )
        }
    }
}
