package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Re-invokes StatItem with the captured arguments when its scope recomposes.
class LabeledValueContent(
   @JvmField val color: Int,
   @JvmField val changed: Int,
   @JvmField val extraData: Long,
   @JvmField val text: String
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
   override fun invoke(p1: Any?, p2: Any?): Any? {
      val composer = p1 as Composer
      // Setting the low bit of the changed flags keeps StatItem from skipping when it is
      // re-invoked here.
      StatItem(this.text, this.color, this.extraData, composer, updateChangedFlags(this.changed or 1))
      return Unit
   }
}
