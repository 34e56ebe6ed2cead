package unnamed

import com.elrolio.manager.data.entity.UssdConfig
import androidx.compose.runtime.Composable

/**
 * Passes every argument unchanged, in the same order, to ussdConfigItem.
 */
@Composable
fun UssdConfigCardContent(
    config: UssdConfig,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onToggle: () -> Unit,
    onRun: () -> Unit,
    enabled: Boolean
) = ussdConfigItem(config, onEdit, onDelete, onToggle, onRun, enabled)
