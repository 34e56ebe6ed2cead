package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.elrolio.manager.data.entity.SmsStatus

/**
 * Builds the items of one of several dropdown menus, chosen by caseIndex. Cases 0, 1 and 2 each
 * emit a fixed list of items. Any other value emits the status filter list. Every item's click
 * callback captures both states, so a new state object forces each callback to be rebuilt.
 */
class DropdownMenuContent2(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val caseIndex: Int
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        intValue: Int
    ) {
        val outerIndex = caseIndex
        val outerSecondary = secondaryState
        val outerPrimary = primaryState

        // caseIndex is fixed at construction, so one instance always renders the same menu. Values
        // outside 0..2 do not fail; they fall through to the status list.
        when (outerIndex) {
            0 -> {
                // Skip recomposition when nothing changed
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Start and end of the trace are guarded by the same check, so keep both or a
                    // trace section is left open, or closed without a start.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            342186262,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.dialogs.CustomFieldDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CustomFieldDialog.kt:83)"
                        )
                    }

                    val icon1 = CloseIconContent2.firstOptionText
                    // Each remembered callback sits in its own replaceable group with a distinct
                    // key. That keeps its slot paired with the same item across recompositions.
                    composer.startReplaceableGroup(358053658)
                    // The non-short-circuit or makes both changed() calls always run. Each one
                    // reads and records its argument in the slot table, so skipping one would
                    // misalign later reads.
                    val changed1 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value1 = composer.rememberedValue()
                    // The callback is rebuilt when either state object differs from the last
                    // composition or nothing is stored yet (Composer.Empty). Otherwise the stored
                    // lambda is reused, so the item keeps a stable callback.
                    val callback1: () -> Unit =
                        if (changed1 || value1 === Composer.Empty) {
                            // The number passed here is different for each item (1 to 5 in this
                            // menu). It is the only argument that differs between the five
                            // callbacks.
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                1,
                                composer
                            ) as () -> Unit
                        } else {
                            value1 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    // Items appear in the order they are emitted. Moving a block changes the
                    // visible order, and its group must move with its item.
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon1,
                        callback1,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    val icon2 = CloseIconContent2.secondOptionText
                    composer.startReplaceableGroup(358053962)
                    val changed2 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value2 = composer.rememberedValue()
                    val callback2: () -> Unit =
                        if (changed2 || value2 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                2,
                                composer
                            ) as () -> Unit
                        } else {
                            value2 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon2,
                        callback2,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    val icon3 = CloseIconContent2.thirdOptionText
                    composer.startReplaceableGroup(358054263)
                    val changed3 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value3 = composer.rememberedValue()
                    val callback3: () -> Unit =
                        if (changed3 || value3 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                3,
                                composer
                            ) as () -> Unit
                        } else {
                            value3 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon3,
                        callback3,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    val icon4 = CloseIconContent2.fourthOptionText
                    composer.startReplaceableGroup(358054567)
                    val changed4 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value4 = composer.rememberedValue()
                    val callback4: () -> Unit =
                        if (changed4 || value4 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                4,
                                composer
                            ) as () -> Unit
                        } else {
                            value4 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon4,
                        callback4,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    // Last fixed item of this menu. A new item needs its own group key and a
                    // number the others do not use.
                    val icon5 = CloseIconContent2.fifthOptionText
                    composer.startReplaceableGroup(358054873)
                    val changed5 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value5 = composer.rememberedValue()
                    val callback5: () -> Unit =
                        if (changed5 || value5 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                5,
                                composer
                            ) as () -> Unit
                        } else {
                            value5 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon5,
                        callback5,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    // Closes the trace section opened above. This is reached only on the
                    // non-skipped path.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }

            1 -> {
                // This is the same skip test as case 0. The changed bits masked by 0x51 must equal
                // 16 and the composer must allow skipping; otherwise every item is emitted again.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1214443022,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.dialogs.ScheduleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScheduleDialog.kt:118)"
                        )
                    }

                    // This is a two-item menu. Its callbacks use numbers 6 and 7, which differ
                    // from the other menus' numbers.
                    val icon1 = ScheduleDialogLambdas.firstTypeOptionText
                    composer.startReplaceableGroup(-1873825911)
                    val changed1 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value1 = composer.rememberedValue()
                    val callback1: () -> Unit =
                        if (changed1 || value1 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                6,
                                composer
                            ) as () -> Unit
                        } else {
                            value1 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon1,
                        callback1,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    val icon2 = ScheduleDialogLambdas.secondTypeOptionText
                    composer.startReplaceableGroup(-1873825565)
                    val changed2 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value2 = composer.rememberedValue()
                    val callback2: () -> Unit =
                        if (changed2 || value2 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                7,
                                composer
                            ) as () -> Unit
                        } else {
                            value2 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon2,
                        callback2,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }

            2 -> {
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -1135998504,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.dialogs.ScheduleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScheduleDialog.kt:245)"
                        )
                    }

                    // Also two items, using numbers 8 and 9. The group keys differ from case 1
                    // even though the code has the same shape.
                    val icon1 = ScheduleDialogLambdas.firstMenuOptionText
                    composer.startReplaceableGroup(-1873818519)
                    val changed1 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value1 = composer.rememberedValue()
                    val callback1: () -> Unit =
                        if (changed1 || value1 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                8,
                                composer
                            ) as () -> Unit
                        } else {
                            value1 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon1,
                        callback1,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    val icon2 = ScheduleDialogLambdas.secondMenuOptionText
                    composer.startReplaceableGroup(-1873818131)
                    val changed2 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value2 = composer.rememberedValue()
                    val callback2: () -> Unit =
                        if (changed2 || value2 === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                9,
                                composer
                            ) as () -> Unit
                        } else {
                            value2 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        icon2,
                        callback2,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }

            else -> {
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            769525183,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.screens.SmsFilterDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsHistoryScreen.kt:622)"
                        )
                    }

                    // This fixed entry always comes before the per-status entries. Its callback
                    // uses number 15.
                    val allLabel = ButtonContentSingletons.allStatusesText
                    composer.startReplaceableGroup(1914391756)
                    val changedAll = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val valueAll = composer.rememberedValue()
                    val callbackAll: () -> Unit =
                        if (changedAll || valueAll === Composer.Empty) {
                            ComposeHelpers.rememberHolder(
                                outerPrimary,
                                outerSecondary,
                                15,
                                composer
                            ) as () -> Unit
                        } else {
                            valueAll as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    AndroidMenu_androidKt.DropdownMenuItem(
                        allLabel,
                        callbackAll,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composer,
                        6,
                        508
                    )

                    // One menu item per SMS status
                    val statuses = SmsStatus.values()
                    // Statuses are walked in declaration order, so the menu follows the enum
                    // order. An empty enum leaves only the first entry.
                    var index = 0
                    while (index < statuses.size) {
                        val statusValue = statuses[index]
                        val leadingIcon = ComposableLambdaKt.composableLambda(
                            composer,
                            1944044635,
                            true,
                            StatusChipContent(
                                statusValue,
                                0
                            )
                        )
                        // Every iteration opens a group with the same key, and Compose matches
                        // repeated keys by position. Adding or reordering statuses therefore pairs
                        // a stored callback with a different status.
                        composer.startReplaceableGroup(1914392145)
                        // Including statusValue in the check means a slot that now holds a
                        // different status gets a new callback, instead of one bound to the old
                        // status.
                        val changed3 = composer.changed(outerPrimary) or
                            composer.changed(statusValue) or
                            composer.changed(outerSecondary)
                        var callbackValue = composer.rememberedValue()
                        if (changed3 || callbackValue === Composer.Empty) {
                            callbackValue =
                                ComposeActionLambda(statusValue, outerPrimary, outerSecondary, 13)
                            // The callback is stored here directly, so the next composition finds
                            // it and reuses it.
                            composer.updateRememberedValue(callbackValue)
                        }
                        val callback3 = callbackValue as () -> Unit
                        composer.endReplaceableGroup()

                        // Both composable lambdas wrap the same status. The second argument (0 or
                        // 1) is the only difference between them.
                        val content = ComposableLambdaKt.composableLambda(
                            composer,
                            265319992,
                            true,
                            StatusChipContent(
                                statusValue,
                                1
                            )
                        )
                        AndroidMenu_androidKt.DropdownMenuItem(
                            leadingIcon,
                            callback3,
                            null,
                            content,
                            null,
                            false,
                            null,
                            null,
                            null,
                            composer,
                            3078,
                            500
                        )

                        index++
                    }

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                }
            }
        }
    }
}
