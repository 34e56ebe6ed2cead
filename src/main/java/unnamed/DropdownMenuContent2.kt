/*
 * Emits the items of a dropdown menu, with caseIndex choosing among four item sets: five
 * field-kind items, two schedule items, two placeholder items, or an all-statuses item followed by
 * one item per SmsStatus value. Each item's click action is built from the same two states plus an
 * integer kind and is stored in the remembered slot of its own replaceable group. Recomposition
 * therefore hands DropdownMenuItem the same action object until a different state object arrives,
 * or, for status items, a different status. Trace events open and close inside whichever branch
 * runs, and only while tracing is in progress.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.elrolio.manager.data.entity.SmsStatus

/**
 * The two states are handed to every click action and compared on each composition to decide
 * whether the stored action is still current; caseIndex picks the branch, and any value other than
 * 0, 1 and 2, negatives included, gives the status list.
 */
class DropdownMenuContent2(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val caseIndex: Int
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Captured once so that every group start, remembered-value read and changed check below
        // goes to the same composer.
        val composer = currentComposer
        // A source-form call passes no changed flags, so the skip tests below never hold.
        val intValue = 0
        val outerIndex = caseIndex
        val outerSecondary = secondaryState
        val outerPrimary = primaryState

        when (outerIndex) {
            0 -> {
                // Skip recomposition when nothing changed
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Guarded so that untraced runs skip the call; each traceEventStart is matched
                    // by the traceEventEnd at the end of the same branch, so an early return added
                    // between them would leave the trace unbalanced.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            342186262,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.dialogs.CustomFieldDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CustomFieldDialog.kt:83)"
                        )
                    }

                    // The label lambda is created anew on every pass; only the click action is
                    // cached.
                    val icon1: @Composable () -> Unit = { Text("Texte") }
                    // Each item gets its own replaceable group with a distinct key, so its
                    // remembered action lives in its own slot and the items do not overwrite each
                    // other's cached action.
                    composer.startReplaceableGroup(358053658)
                    // The non-short-circuit or makes both changed calls run every time; each one
                    // records its argument in the slot table, so skipping the second when the
                    // first is true would shift the later slots out of line.
                    val changed1 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    // Read after the changed checks so that it comes from this group's next slot;
                    // Composer.Empty means nothing has been stored there yet, as on first
                    // composition.
                    val value1 = composer.rememberedValue()
                    val callback1: () -> Unit =
                        if (changed1 || value1 === Composer.Empty) {
                            // Builds the action for kind 1 and stores it in the slot just read, so
                            // the next pass finds it there; the later items repeat this with kinds
                            // 2 to 5.
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                1,
                                composer
                            ) as () -> Unit
                        } else {
                            // Reuses the action stored on an earlier pass, which keeps the onClick
                            // instance the same across recompositions.
                            value1 as () -> Unit
                        }
                    // Closing here leaves the group holding only the cached action; the slots of
                    // DropdownMenuItem then follow it in the parent group.
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon1, onClick = callback1)

                    val icon2: @Composable () -> Unit = { Text("Numérique") }
                    composer.startReplaceableGroup(358053962)
                    val changed2 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value2 = composer.rememberedValue()
                    val callback2: () -> Unit =
                        if (changed2 || value2 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                2,
                                composer
                            ) as () -> Unit
                        } else {
                            value2 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon2, onClick = callback2)

                    val icon3: @Composable () -> Unit = { Text("Date") }
                    composer.startReplaceableGroup(358054263)
                    val changed3 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value3 = composer.rememberedValue()
                    val callback3: () -> Unit =
                        if (changed3 || value3 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                3,
                                composer
                            ) as () -> Unit
                        } else {
                            value3 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon3, onClick = callback3)

                    val icon4: @Composable () -> Unit = { Text("Sélecteur") }
                    composer.startReplaceableGroup(358054567)
                    val changed4 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value4 = composer.rememberedValue()
                    val callback4: () -> Unit =
                        if (changed4 || value4 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                4,
                                composer
                            ) as () -> Unit
                        } else {
                            value4 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon4, onClick = callback4)

                    val icon5: @Composable () -> Unit = { Text("Oui/Non") }
                    composer.startReplaceableGroup(358054873)
                    val changed5 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value5 = composer.rememberedValue()
                    val callback5: () -> Unit =
                        if (changed5 || value5 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                5,
                                composer
                            ) as () -> Unit
                        } else {
                            value5 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon5, onClick = callback5)

                    // Closes the trace opened at the start of this branch; it runs only on the
                    // non-skipping path, the same path on which traceEventStart could run.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            // Follows the same pattern as case 0, with two items of kinds 6 and 7.
            1 -> {
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1214443022,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.dialogs.ScheduleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScheduleDialog.kt:118)"
                        )
                    }

                    val icon1: @Composable () -> Unit = { Text("Unique") }
                    composer.startReplaceableGroup(-1873825911)
                    val changed1 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value1 = composer.rememberedValue()
                    val callback1: () -> Unit =
                        if (changed1 || value1 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                6,
                                composer
                            ) as () -> Unit
                        } else {
                            value1 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon1, onClick = callback1)

                    val icon2: @Composable () -> Unit = { Text("Quotidien") }
                    composer.startReplaceableGroup(-1873825565)
                    val changed2 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value2 = composer.rememberedValue()
                    val callback2: () -> Unit =
                        if (changed2 || value2 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                7,
                                composer
                            ) as () -> Unit
                        } else {
                            value2 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon2, onClick = callback2)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            // Two items with kinds 8 and 9; the braces in the labels are plain characters in these
            // strings, so Text shows them as written.
            2 -> {
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1135998504,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.dialogs.ScheduleDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScheduleDialog.kt:245)"
                        )
                    }

                    val icon1: @Composable () -> Unit = { Text("Prénom {prenom}") }
                    composer.startReplaceableGroup(-1873818519)
                    val changed1 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value1 = composer.rememberedValue()
                    val callback1: () -> Unit =
                        if (changed1 || value1 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                8,
                                composer
                            ) as () -> Unit
                        } else {
                            value1 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon1, onClick = callback1)

                    val icon2: @Composable () -> Unit = { Text("Nom {nom}") }
                    composer.startReplaceableGroup(-1873818131)
                    val changed2 = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val value2 = composer.rememberedValue()
                    val callback2: () -> Unit =
                        if (changed2 || value2 === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                9,
                                composer
                            ) as () -> Unit
                        } else {
                            value2 as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = icon2, onClick = callback2)

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }

            else -> {
                // Reached for any caseIndex other than 0, 1 and 2, with the same skip test as the
                // other branches.
                if ((intValue and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            769525183,
                            intValue,
                            -1,
                            "com.elrolio.manager.ui.screens.SmsFilterDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SmsHistoryScreen.kt:622)"
                        )
                    }

                    // The all-statuses entry comes first and carries kind 15; unlike the
                    // per-status items, it has no leading icon.
                    val allLabel: @Composable () -> Unit = { Text("Tous les statuts") }
                    // This group sits outside the loop, so its slot stays first and fixed however
                    // many statuses follow.
                    composer.startReplaceableGroup(1914391756)
                    val changedAll = composer.changed(outerPrimary) or composer.changed(outerSecondary)
                    val valueAll = composer.rememberedValue()
                    val callbackAll: () -> Unit =
                        if (changedAll || valueAll === Composer.Empty) {
                            rememberResetAction(
                                outerPrimary,
                                outerSecondary,
                                15,
                                composer
                            ) as () -> Unit
                        } else {
                            valueAll as () -> Unit
                        }
                    composer.endReplaceableGroup()
                    DropdownMenuItem(text = allLabel, onClick = callbackAll)

                    // One menu item per SMS status
                    val statuses = SmsStatus.values()
                    // Walks the enum's array by index, reading values() once here since each call
                    // returns a new array; with N statuses the menu shows N + 1 items.
                    var index = 0
                    while (index < statuses.size) {
                        val statusValue = statuses[index]
                        // statusValue is a new val on each iteration, so each label and action
                        // captures its own status rather than the last one.
                        val statusText: @Composable () -> Unit = { Text(statusLabel(statusValue)) }
                        // Every iteration reuses the same group key; the groups still get separate
                        // slots because they are told apart by their position in the sequence.
                        composer.startReplaceableGroup(1914392145)
                        // statusValue is checked as well, so a slot whose position now holds a
                        // different status rebuilds its action instead of keeping one bound to the
                        // old status.
                        val changed3 = composer.changed(outerPrimary) or
                            composer.changed(statusValue) or
                            composer.changed(outerSecondary)
                        var callbackValue = composer.rememberedValue()
                        if (changed3 || callbackValue === Composer.Empty) {
                            callbackValue =
                                ComposeActionLambda(statusValue, outerPrimary, outerSecondary, 13)
                            // Stored here directly because this action is a ComposeActionLambda,
                            // not the ResetFieldsAction that rememberResetAction builds.
                            composer.updateRememberedValue(callbackValue)
                        }
                        // The cast is unchecked against the generic type; at run time it confirms
                        // only that the value is a Function0.
                        val callback3 = callbackValue as () -> Unit
                        composer.endReplaceableGroup()

                        // The item shows the status label after its icon.
                        val statusIcon: @Composable () -> Unit = { StatusIcon(statusValue) }
                        DropdownMenuItem(text = statusText, onClick = callback3, leadingIcon = statusIcon)

                        index++
                    }

                    // Ends the trace after the loop, so every status item falls inside the same
                    // traced span.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}

// The click action of item kind for the two states, built once and kept as the remembered value of
// the group the caller has opened.
private fun rememberResetAction(primary: MutableState<Any?>, secondary: MutableState<Any?>, kind: Int, composer: Composer): () -> Unit =
    ResetFieldsAction(primary, secondary, kind).also { composer.updateRememberedValue(it) }
