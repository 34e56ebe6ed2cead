/*
 * Picks one of seven Material 3 dialog buttons from an integer variant and exposes it as a plain
 * function of composer and change flags. The variant sets both the button style and the slot
 * object that supplies its content. The given click handler is passed to every button unchanged.
 * Calling invoke runs the stored content in the caller's composition.
 */
package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Variants 0 to 5 each map to one slot. Any other value, negatives included, falls through to the
 * USSD config button.
 */
class ButtonSlotLambda(
    val variant: Int,
    val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    // Dialog button for the chosen variant; a composable lambda runs as (Composer, Int) -> Unit
    private val content: @Composable () -> Unit = {
        when (variant) {
            0 -> androidx.compose.material3.TextButton(
                onClick = onClick,
                content = DefaultFieldIcons.buttonContent,
            )
            1 -> androidx.compose.material3.TextButton(
                onClick = onClick,
                content = CustomFieldDialogSlots.buttonContent,
            )
            2 -> androidx.compose.material3.TextButton(
                onClick = onClick,
                content = GroupDialogSlots.buttonContent,
            )
            // Variant 3 is the only filled button, and its container takes the theme's error
            // colour.
            3 -> androidx.compose.material3.Button(
                onClick = onClick,
                colors = androidx.compose.material3.ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.error,
                ),
                content = DuplicatesDialogSlots.mergeAllConfirmContent,
            )
            4 -> androidx.compose.material3.OutlinedButton(
                onClick = onClick,
                content = DuplicatesDialogSlots.mergeAllDismissContent,
            )
            5 -> androidx.compose.material3.TextButton(
                onClick = onClick,
                content = SmsHistorySlots.resendDialogButtonContent,
            )
            else -> androidx.compose.material3.TextButton(
                onClick = onClick,
                content = UssdScreenSlots.configDialogButtonContent,
            )
        }
    }

    /**
     * The composer and change bits are handed on untouched, so the button is emitted into
     * whichever composition calls this object.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, i)
    }
}
