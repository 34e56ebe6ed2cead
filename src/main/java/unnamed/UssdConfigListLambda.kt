package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Body of UssdConfigDialog: a lazy column at most 500dp high whose items come from [UssdConfigListContent]. */
class UssdConfigListLambda(
    val nameState: MutableState<*>,
    val descriptionState: MutableState<*>,
    val filterState: MutableState<*>,
    val typeState: MutableState<*>,
    val valueState: MutableState<*>,
    val listState: MutableState<*>,
    val phoneState: MutableState<*>,
    val extraState: MutableState<*>,
    val flagState: MutableState<*>
) {
    @Composable
    operator fun invoke() {
        // The 500dp cap keeps the lazy column's height bounded inside the dialog. Items beyond it
        // scroll.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 500.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = remember(
                nameState,
                descriptionState,
                filterState,
                typeState,
                valueState,
                listState,
                phoneState,
                extraState,
                flagState
            ) {
                // The content object is rebuilt only when one of the nine state holders is
                // replaced. Changes to their values alone don't recreate it.
                UssdConfigListContent(
                    nameState,
                    descriptionState,
                    filterState,
                    typeState,
                    valueState,
                    listState,
                    phoneState,
                    extraState,
                    flagState
                )
            }
        )
    }
}
