package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class UssdInputItem(private val inputState: MutableState<String>) {
    @Composable
    fun LazyItemScope.Content() {
        // One field for both: ussdInputItemLambda holds this remembered setter and the supporting text.
        ussdInputItemLambda(inputState)(this)
    }
}
