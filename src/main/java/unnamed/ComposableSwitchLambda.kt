/*
 * Renders one small composable picked by index, and every branch reads or writes the single state
 * holder, so changes made by a button show up on the caller's next recomposition. The buttons only
 * assign fixed values: false, true, "", an empty Long set, -1, 0 or null. The labels, badge and
 * trailing icons read the value through unchecked casts. The caller must therefore store the type
 * each index expects: Boolean for dropdown icons, String for clear buttons, a Set for count texts
 * and ActionType for index 19, or composition throws ClassCastException.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Badge
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.elrolio.manager.data.entity.ActionType

/** Shared composable content for several screens and dialogs; [index] picks the variant, [state] backs it. */
class ComposableSwitchLambda(
    val state: MutableState<Any?>,
    val index: Int
) {
    /**
     * The index is a val, so an instance always draws the same variant, and only the state value
     * differs between recompositions.
     */
    @Composable
    operator fun invoke() {
        // Indexes outside 0..28, including negatives, fall to the final else branch, which casts
        // the state to a Set and shows an SMS deletion count.
        when (index) {
            // Indexes 0, 1, 25 and 28 all store false and differ only in their label.
            0 -> TextButton(
                onClick = { state.value = false },
                content = { Text("Fermer") },
            )
            1 -> TextButton(
                onClick = { state.value = false },
                content = { Text("Annuler") },
            )
            // The clear button exists only while the text is non-empty, so storing "" on tap also
            // removes the button on the next recomposition.
            2 -> if ((state.value as String).isNotEmpty()) {
                IconButton(
                    onClick = { state.value = "" },
                    content = ActionButtonContents.activationIconContent,
                )
            }
            // This branch only reads the Boolean and never writes it; indexes 6, 7, 10, 11, 12,
            // 17, 18 and 27 are identical.
            3 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            // Resets the selection by assigning a new empty Set<Long> rather than changing the
            // current set in place.
            4 -> TextButton(
                onClick = { state.value = emptySet<Long>() },
                content = { SelectAllButtonContent(true)(this) },
            )
            // The colour test only checks for null, so any non-null value, including false or "",
            // picks the primary colour.
            5 -> Badge(
                containerColor = if (state.value != null) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                },
                content = { BadgeTextLambda.instance() },
            )
            6 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            7 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            8 -> OutlinedButton(
                onClick = { state.value = true },
                content = { PersonAddIconComposable(); Text("Ajouter des contacts") },
            )
            9 -> IconButton(
                onClick = { state.value = true },
                content = { Icon(Icons.Default.Add, contentDescription = "Ajouter une action") },
            )
            10 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            11 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            12 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            13 -> IconButton(
                onClick = { state.value = true },
                content = AddRuleIconLambda,
            )
            // The cancel buttons differ in the value they store: -1 here, 0 at indexes 15 and 20,
            // null at 16, and false at 1, 25 and 28.
            14 -> TextButton(
                onClick = { state.value = -1 },
                content = { Text("Annuler") },
            )
            15 -> TextButton(
                onClick = { state.value = 0 },
                content = { PreviousButtonLabel() },
            )
            16 -> TextButton(
                onClick = { state.value = null },
                content = { Text("Annuler") },
            )
            17 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            18 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            // Only SEND_CUSTOM gets the message label, and every other ActionType falls to the
            // prefix label.
            19 -> Text(
                text = if ((state.value as ActionType) == ActionType.SEND_CUSTOM) {
                    "Message à envoyer"
                } else {
                    "Préfixe à ajouter"
                },
            )
            20 -> TextButton(
                onClick = { state.value = 0 },
                content = { Text("Annuler") },
            )
            // The count is the set size, so a set of 3 IDs shows "Supprimer 3 contact(s)?".
            21 -> Text(
                text = "Supprimer ${(state.value as Set<*>).size} contact(s)?",
            )
            22 -> Text(
                text = buildString {
                    // With a set of 2 items, the three appended pieces read "…supprimer les 2
                    // contacts sélectionnés?".
                    append("Cette action est irréversible. Voulez-vous vraiment supprimer les ")
                    append((state.value as Set<*>).size)
                    append(" contacts sélectionnés?")
                },
                style = MaterialTheme.typography.bodyMedium,
            )
            // Works like index 2, but draws ClearIcon as its content.
            23 -> if ((state.value as String).isNotEmpty()) {
                IconButton(
                    onClick = { state.value = "" },
                    content = { ClearIcon() },
                )
            }
            24 -> OutlinedButton(
                onClick = { state.value = true },
                content = { AddRuleButtonContent() },
            )
            25 -> TextButton(
                onClick = { state.value = false },
                content = { Text("Annuler") },
            )
            // This button and the add buttons at indexes 8, 9, 13 and 24 only set true, and none
            // of them resets it.
            26 -> FloatingActionButton(
                onClick = { state.value = true },
                content = { AddIconComposable() },
            )
            27 -> ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = state.value as Boolean,
            )
            28 -> TextButton(
                onClick = { state.value = false },
                content = { Text("Annuler") },
            )
            else -> Text(
                text = "Supprimer ${(state.value as Set<*>).size} SMS ?",
            )
        }
    }
}
