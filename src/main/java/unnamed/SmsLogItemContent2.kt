package unnamed

import androidx.compose.runtime.Composable

import com.elrolio.manager.data.entity.SmsLog

/**
 * Composable content lambda for an SMS log item, forwarding the log and its callbacks to SmsLogItem.
 * param [isSelected] indicates if the SMS log item is currently selected.
 * param [isSelectionMode] indicates if the selection mode is active
 */
@Composable
fun SmsLogItemContent2(
    smsLog: SmsLog,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    onLongClick: () -> Unit,
    onItemClick: () -> Unit,
    onDelete: () -> Unit
) { SmsLogItem(smsLog, isSelected, isSelectionMode, onLongClick, onItemClick, onDelete) }
