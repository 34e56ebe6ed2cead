package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Re-invokes StatItem with the captured arguments when its scope recomposes.
class LabeledValueContent(
   @JvmField val color: Int,
   @JvmField val changed: Int,
   @JvmField val extraData: Long,
   @JvmField val text: String
) {
   // color holds the count shown and extraData the packed value of the colour.
   @Composable
   operator fun invoke() {
      StatItem(this.text, this.color, Color(this.extraData.toULong()))
   }
}
