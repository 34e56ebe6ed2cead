package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.Group

/**
 * Field and dropdown for choosing a group. The field shows the chosen group's name, and
 * DropdownContentLambda builds the menu from the same three states.
 */
class GroupSelectorContent(
    private val expandedState: MutableState<Boolean>,
    private val groupsState: State<List<Group>>,
    private val selectedGroupIdState: MutableState<Long?>
) : (ExposedDropdownMenuBoxScope, Composer, Int) -> Unit {

    override fun invoke(
        exposedDropdownMenuBoxScope: ExposedDropdownMenuBoxScope,
        composer: Composer,
        intValue: Int
    ) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -686635871,
                intValue,
                -1,
                "com.elrolio.manager.ui.dialogs.AddActionDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsRuleDialog.kt:757)"
            )
        }

        // Picks the first group whose id equals the selected id, so with duplicate ids the
        // earliest one wins. A null selected id never matches.
        val selectedGroup = groupsState.value
            .firstOrNull { group ->
                val selectedId = selectedGroupIdState.value
                selectedId != null && group.id == selectedId
            }
        // With no selection, or an id missing from the list, the field shows an empty string
        // instead of failing.
        val value = selectedGroup?.name ?: ""

        // menuAnchor ties the dropdown's position to this field.
        val modifier = exposedDropdownMenuBoxScope.menuAnchor(Modifier.fillMaxWidth())
        val labelContent = ComposableLambdaKt.composableLambda(
            composer,
            -1851398134,
            true,
            ComposableSwitchLambda(expandedState, 18)
        )

        OutlinedTextFieldKt.OutlinedTextField(
            value,
            ContactSelectors.NOOP_20,
            modifier,
            false,
            true,
            null,
            AddActionDialogLambdas.groupLabel,
            null,
            null,
            labelContent,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            null,
            composer,
            806903856,
            0,
            0,
            8388008
        )

        // Read on every composition, so a change to expandedState opens or closes the menu on the
        // next pass.
        val expanded = expandedState.value
        composer.startReplaceableGroup(-554763725)
        // The dismiss callback is built only from expandedState, so only a new state object
        // rebuilds it.
        val rememberChanged = composer.changed(expandedState)
        val rememberedValue = composer.rememberedValue()
        val onDismiss: () -> Unit =
            if (rememberChanged || rememberedValue === Composer.Empty) {
                GeneralUtils.rememberCounterHolder(expandedState, 14, composer) as () -> Unit
            } else {
                rememberedValue as () -> Unit
            }
        composer.endReplaceableGroup()

        val content = ComposableLambdaKt.composableLambda(
            composer,
            -2067631505,
            true,
            DropdownContentLambda(groupsState, selectedGroupIdState, expandedState, 3)
        )

        exposedDropdownMenuBoxScope.ExposedDropdownMenu(
            expanded,
            onDismiss,
            null,
            content,
            composer,
            35840,
            4
        )

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
