package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class EditIconLambda(arity: Int) :
    Lambda<Unit>(arity),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // A null contentDescription makes accessibility services treat this icon as decorative.
        Icon(Icons.Default.Edit, null)
    }

    companion object {
        /**
         * Callers reuse this one instance.
         */
        val editIconInstance = EditIconLambda(2)
    }
}
