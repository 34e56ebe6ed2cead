/*
 * Composable wrapper that draws the filled back-arrow icon with the content description "Retour";
 * callers share the single instance kept in the companion object.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class BackIconLambda(arity: Int) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.ArrowBack, contentDescription = "Retour")
    }

    companion object {
        val backIconInstance = BackIconLambda(2)
    }
}
