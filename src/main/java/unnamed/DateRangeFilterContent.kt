/*
 * Draws the body of an SMS filter dialog. It is a full-width column with children spaced 16 apart,
 * holding a status dropdown, a "Plage de dates" heading and a row of three filter chips for a day,
 * a week and a month. The four MutableState fields are read during composition and passed to
 * callbacks, so writes made by the dropdown or the chips recompose this content. The column node
 * is set up first and the row node is set up inside it. Each node goes through the same steps:
 * create or reuse, then set the measure policy and locals, then write the key hash.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ChipKt
import androidx.compose.material3.ExposedDropdownMenuKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

/**
 * Composable lambda object: invoking it with a Composer and change flags emits the content, and
 * the four states are owned by the caller and only read or passed on here.
 */
class DateRangeFilterContent(
    val expanded: MutableState<Boolean>,
    val selection: MutableState<SmsStatus?>,
    val startDate: MutableState<Long?>,
    val endDate: MutableState<Long?>
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the change flags show no input changed and the composer permits skipping, the
        // previous output is kept and nothing below runs, tracing included.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing starts only while a trace is active; the matching end is at the bottom of
            // this branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    435166529,
                    changed,
                    -1,
                    "com.elrolio.manager.ui.screens.SmsFilterDialog.<anonymous> (SmsHistoryScreen.kt:598)"
                )
            }
            val companion = Modifier
            val columnModifier = companion.fillMaxWidth()
            val arrangement = Arrangement
            // Vertical spacing of 16 between the column's children; the helper also receives the
            // composer and a group key.
            val verticalArrangement = ComposeHelpers.spacedArrangement(16, arrangement, composer, -483455358)
            val alignment = Alignment.Companion
            val columnPolicy = LayoutHelpers.columnMeasurePolicy(alignment, verticalArrangement, composer, 6, -1323940314)
            val keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.constructor
            val materializer = LayoutKt.modifierMaterializerOf(columnModifier)
            // The node must be built through the composer's applier; otherwise invalidApplier
            // throws before any node is created.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // On first composition a new layout node is created; on recomposition the existing
            // node at this position is reused.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater.constructor_impl(composer)
            val setKeyHash = NodeHelpers.setPolicyAndLocals(nodeCompanion, columnUpdater, columnPolicy, columnUpdater, localMap)
            // The composite key hash is written only on insert or when it differs from the
            // remembered one, so a recomposition with the same hash skips the write.
            if (columnUpdater.inserting || columnUpdater.rememberedValue() != keyHash) {
                NodeHelpers.setCompositeKeyHash(keyHash, columnUpdater, keyHash, setKeyHash)
            }
            NodeHelpers.materializeModifier(
                0,
                materializer,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val columnScope = ColumnScopeInstance
            val expanded = this.expanded
            val isExpanded = expanded.value
            // Caches the expanded-state setter in its own group so the dropdown gets the same
            // Function1 instance across recompositions; it is rebuilt only when the expanded state
            // object changes or nothing has been stored yet.
            composer.startReplaceableGroup(1914390844)
            val expandedChanged = composer.changed(expanded)
            val rememberedValue = composer.rememberedValue()
            val onExpandedChange = (if (expandedChanged || rememberedValue === Composer.Empty) {
                StateHelpers.rememberExpandedSetter(expanded, 14, composer)
            } else {
                rememberedValue
            }) as Function1<Boolean, Unit>
            composer.endReplaceableGroup()
            // The dropdown content receives the same expanded state plus the selection state, so
            // the box and its menu share both values; the opened flag passed here is the value
            // read above.
            ExposedDropdownMenuKt.ExposedDropdownMenuBox(
                isExpanded,
                onExpandedChange,
                null,
                ComposableLambdaKt.composableLambda(composer, 785236941, true, StatusFilterMenu(expanded, selection)),
                composer,
                3072,
                4
            )
            TextKt.Text(
                "Plage de dates",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).titleSmall,
                composer,
                6,
                0,
                65534
            )
            // The chip row repeats the column's node setup with 8 spacing and is nested inside the
            // column node, which is still open.
            val rowModifier = companion.fillMaxWidth()
            val rowPolicy = ComposeHelpers.rowMeasurePolicy(
                alignment,
                ComposeHelpers.spacedArrangement(8, arrangement, composer, 693286680),
                composer,
                6,
                -1323940314
            )
            val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val rowLocalMap = composer.currentCompositionLocalMap
            val rowConstructor = nodeCompanion.constructor
            val rowMaterializer = LayoutKt.modifierMaterializerOf(rowModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rowConstructor)
            } else {
                composer.useNode()
            }
            val rowUpdater = Updater.constructor_impl(composer)
            val setRowKeyHash = NodeHelpers.setPolicyAndLocals(nodeCompanion, rowUpdater, rowPolicy, rowUpdater, rowLocalMap)
            if (rowUpdater.inserting || rowUpdater.rememberedValue() != rowKeyHash) {
                NodeHelpers.setCompositeKeyHash(rowKeyHash, rowUpdater, rowKeyHash, setRowKeyHash)
            }
            NodeHelpers.materializeModifier(
                0,
                rowMaterializer,
                SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)),
                composer,
                2058660585
            )
            val rowScope = RowScopeInstance
            val startDate = this.startDate
            val start = startDate.value
            val endDate = this.endDate
            // Selected when the chosen range spans at most one day
            val lastDaySelected = if (start != null && endDate.value != null) {
                // Example: start 0 and end 86400000 give a difference of 86400000, which is not
                // above the limit, so the chip is selected, while a span of 86400001 is not; a
                // null in either bound leaves all three chips unselected.
                endDate.value!! - startDate.value!! <= 86400000L
            } else {
                false
            }
            composer.startReplaceableGroup(1914393253)
            // Bitwise or evaluates both changed calls every time, so the slot reads are the same
            // on each composition; the cached click handler is rebuilt when either date state
            // object changes.
            val dayRangeChanged = composer.changed(startDate) or composer.changed(endDate)
            val rememberedDayClick = composer.rememberedValue()
            val onLastDayClick = (if (dayRangeChanged || rememberedDayClick === Composer.Empty) {
                // Each chip gets its own remembered setter from the same helper, told apart only
                // by the integer argument passed in.
                LayoutHelpers.rememberRangeSetter(startDate, endDate, 16, composer)
            } else {
                rememberedDayClick
            }) as Function0<Unit>
            composer.endReplaceableGroup()
            ChipKt.FilterChip(
                lastDaySelected,
                onLastDayClick,
                MenuCallbacks.lastDayLabel as Function2<Composer, Int, Unit>,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composer,
                384,
                0,
                4088
            )
            // Selected when the chosen range spans at most seven days
            val lastWeekSelected = if (startDate.value != null && endDate.value != null) {
                // Because the limits nest, any range short enough for the day chip also selects
                // the week and month chips; for example, a span of 3600000 marks all three.
                endDate.value!! - startDate.value!! <= 604800000L
            } else {
                false
            }
            // Each chip's group has its own key, so the three remembered click handlers sit in
            // separate slots and do not replace each other.
            composer.startReplaceableGroup(1914393859)
            val weekRangeChanged = composer.changed(startDate) or composer.changed(endDate)
            val rememberedWeekClick = composer.rememberedValue()
            val onLastWeekClick = (if (weekRangeChanged || rememberedWeekClick === Composer.Empty) {
                LayoutHelpers.rememberRangeSetter(startDate, endDate, 17, composer)
            } else {
                rememberedWeekClick
            }) as Function0<Unit>
            composer.endReplaceableGroup()
            ChipKt.FilterChip(
                lastWeekSelected,
                onLastWeekClick,
                MenuCallbacks.lastWeekLabel as Function2<Composer, Int, Unit>,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composer,
                384,
                0,
                4088
            )
            // Selected when the chosen range spans at most thirty days
            val lastMonthSelected = if (startDate.value != null && endDate.value != null) {
                // Example: a span of 2592000000 is selected, and a span of 2592000001 is not.
                endDate.value!! - startDate.value!! <= 2592000000L
            } else {
                false
            }
            composer.startReplaceableGroup(1914394469)
            val monthRangeChanged = composer.changed(startDate) or composer.changed(endDate)
            val rememberedMonthClick = composer.rememberedValue()
            val onLastMonthClick = (if (monthRangeChanged || rememberedMonthClick === Composer.Empty) {
                LayoutHelpers.rememberRangeSetter(startDate, endDate, 18, composer)
            } else {
                rememberedMonthClick
            }) as Function0<Unit>
            composer.endReplaceableGroup()
            ChipKt.FilterChip(
                lastMonthSelected,
                onLastMonthClick,
                MenuCallbacks.lastMonthLabel as Function2<Composer, Int, Unit>,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                composer,
                384,
                0,
                4088
            )
            // Runs after the content of both nodes; the trace event is ended only when the helper
            // reports tracing, pairing with the start at the top.
            if (ComposeHelpers.endGroupsAndIsTracing(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
