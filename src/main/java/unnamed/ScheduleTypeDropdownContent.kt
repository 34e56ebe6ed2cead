/*
 * Renders an exposed dropdown for choosing a schedule type: a read-only field showing the current
 * type's label, anchored to the menu that follows it. isExpanded controls both the trailing icon
 * and whether the menu is open. scheduleTypeState supplies the label and is passed along with
 * isExpanded to the menu content.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.elrolio.manager.data.entity.ScheduleType

@OptIn(ExperimentalMaterial3Api::class)
class ScheduleTypeDropdownContent(
    private val isExpanded: MutableState<Boolean>,
    private val scheduleTypeState: MutableState<ScheduleType>
) {

    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        with(scope) {
            // The when covers the five ScheduleType cases with no else, so any new case needs a
            // label here before this compiles.
            val displayText = when (scheduleTypeState.value) {
                ScheduleType.ONE_TIME -> "Unique"
                ScheduleType.DAILY -> "Quotidien"
                ScheduleType.WEEKLY -> "Hebdomadaire"
                ScheduleType.MONTHLY -> "Mensuel"
                ScheduleType.EVENT_BASED -> "Événement"
            }

            // menuAnchor is only reachable inside the box scope entered through with(scope), and
            // it ties the menu's placement to this field.
            val modifier = Modifier
                .fillMaxWidth()
                .menuAnchor()

            OutlinedTextField(
                value = displayText,
                onValueChange = {},
                modifier = modifier,
                readOnly = true,
                label = { Text("Type") },
                trailingIcon = { ComposableSwitchLambda(isExpanded as MutableState<Any?>, 17)() }
            )

            val expanded = isExpanded.value
            // Dismiss handler remembered per expanded state; the helper builds and stores it
            val composer = currentComposer
            // The handler is rebuilt only when composer.changed reports a new isExpanded or the
            // slot still holds Composer.Empty; the start and end group calls must stay paired
            // around this lookup.
            composer.startReplaceableGroup(-1873826111)
            val changed = composer.changed(isExpanded)
            val remembered = composer.rememberedValue()
            @Suppress("UNCHECKED_CAST")
            val dismissRequest = (if (changed || remembered === Composer.Empty) {
                GeneralUtils.rememberStateHolder(isExpanded, 4, composer)
            } else {
                remembered
            }) as () -> Unit
            composer.endReplaceableGroup()
            val menuContent: @Composable ColumnScope.() -> Unit = { DropdownMenuContent2(scheduleTypeState as MutableState<Any?>, isExpanded as MutableState<Any?>, 1)(this) }

            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = dismissRequest,
                content = menuContent
            )
        }
    }
}
