package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Padded lazy list whose items come from the three states. The states are only passed on here,
 * never read.
 */
class SettingsContentLambda(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>
) :
    Lambda<Unit>(3),
    Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        // Outer padding is applied before the 16dp inset, so the two add up.
        val modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)
        val verticalArrangement = Arrangement.spacedBy(8.dp)
        // list content is rebuilt only when one of the three states changes
        val content = remember(firstState, secondState, thirdState) {
            LazyListContent(firstState, secondState, thirdState, 8)
        }
        LazyColumn(
            modifier = modifier,
            verticalArrangement = verticalArrangement,
            content = content
        )
    }
}
