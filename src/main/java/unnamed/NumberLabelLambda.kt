/*
 * Draws an integer as bold labelMedium text in the onPrimaryContainer colour, padded 8 dp sideways
 * and 4 dp vertically. It is exposed as a (Composer, Int) function so it can be passed where a raw
 * composable function type is expected.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class NumberLabelLambda(
    private val value: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The value goes through toString, so -3 shows as "-3" and 0 as "0".
     */
    private val content: @Composable () -> Unit = {
        Text(
            text = value.toString(),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
    }

    // A composable lambda runs as a (Composer, Int) function, so the caller's composer is handed on.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
