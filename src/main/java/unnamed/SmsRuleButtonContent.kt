/*
 * Fills a button row with "Suivant" before the last of steps and "Enregistrer" on it, adding a
 * forward arrow only in the first case.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.SmsRuleButtonContent(
   steps: List<*>,
   currentStep: MutableState<Int>
) {
   // With 3 steps, currentStep 0 and 1 show "Suivant" and 2 shows "Enregistrer"; an empty list
   // always shows "Enregistrer" because 0 < -1 fails.
   Text(if (currentStep.value < steps.size - 1) "Suivant" else "Enregistrer")
   // An arrow is shown only while further steps remain
   if (currentStep.value < steps.size - 1) {
      Spacer(modifier = Modifier.width(4.dp))
      Icon(Icons.Default.ArrowForward, contentDescription = null)
   }
}
