/*
 * Holds the fixed slot lambdas of the SMS rule dialog, grouped by the field they fill. Each val is
 * built once, when its object is first used, so the dialog gets the same lambda instances on every
 * composition instead of new ones.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Slots of the rule dialog's name field (ConfigTextFieldItem). */
object SmsRuleDialogLambdas {
    val UssdTextFieldItemLabel: @Composable () -> Unit = { Text("Nom de la règle") }
    val UssdInputItemSupport: @Composable () -> Unit = { Icon(Icons.Default.Label, contentDescription = null) }
}

/** Slots of the rule dialog's authorized-numbers field (PhoneNumbersFieldItem). */
object RuleDialogLambdas {
    val numbersLabel: @Composable () -> Unit = { Text("Un numéro par ligne") }
    val numbersPlaceholder: @Composable () -> Unit = { Text("0341234567") }
    val numbersLeadingIcon: @Composable () -> Unit = { Icon(Icons.Default.Phone, contentDescription = null) }
}

/** Slots of the rule dialog's pattern field and SIM chips. */
object AddActionDialogLambdas {
    val patternLabel: @Composable () -> Unit = { Text("Motif") }
    val patternLeadingIcon: @Composable () -> Unit = { Icon(Icons.Default.TextFields, contentDescription = null) }
    val anySimChipLabel: @Composable () -> Unit = { Text("Auto") }
    /**
     * These chip labels count SIMs from 1 while the val names count slots from 0, so slot 0 reads
     * SIM 1 and slot 1 reads SIM 2.
     */
    val simSlot0ChipLabel: @Composable () -> Unit = { Text("SIM 1") }
    val simSlot1ChipLabel: @Composable () -> Unit = { Text("SIM 2") }
}
