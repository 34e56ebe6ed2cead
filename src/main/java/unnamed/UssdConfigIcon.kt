/*
 * Shows a Clear icon when the USSD config is active and a Check icon when it is inactive. The icon
 * has no content description, so it is treated as decorative.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.elrolio.manager.data.entity.UssdConfig

@Composable
internal fun UssdConfigIcon(config: UssdConfig) {
    Icon(
        imageVector = if (config.isActive) Icons.Filled.Clear else Icons.Filled.Check,
        contentDescription = null,
    )
}
