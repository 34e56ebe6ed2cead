/*
 * Draws the expanded body of one help section: a padded column with a faint divider, then each
 * question and answer from section.content stacked in list order. invoke takes an
 * AnimatedVisibilityScope to match the shape of AnimatedVisibility content, and the section is
 * fixed when the object is built.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Expanded content of a help section: a divider followed by each item's question and answer.
 */
class HelpSectionLambda(
    private val section: HelpSection,
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // There is no top padding, so the divider sits right under whatever precedes this column;
        // the sides and bottom get 16dp.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // The divider uses onPrimaryContainer at 20% alpha, with a 12dp gap before the first
            // item.
            Divider(
                modifier = Modifier.padding(bottom = 12.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.2f),
            )
            // Help items
            section.content.forEachIndexed { index, item ->
                if (index > 0) {
                    // Gaps go only between items: three items give two 16dp spacers, with none
                    // before the first or after the last.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = item.question,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // An 8dp gap keeps each answer close to its own question, tighter than the
                    // 16dp gap between items.
                    Spacer(modifier = Modifier.height(8.dp))
                    // The answer is dimmed to 90% alpha so the semibold question stands out, and
                    // its line height is set to bodyMedium's own.
                    Text(
                        text = item.answer,
                        color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.9f),
                        lineHeight = MaterialTheme.typography.bodyMedium.lineHeight,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}
