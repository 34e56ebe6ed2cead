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
        // Single-line field; every edit replaces the whole state value.
        OutlinedTextField(
    value = inputState.value,
    modifier = Modifier.fillMaxWidth(),
    onValueChange = remember(inputState) { { value: String -> inputState.value = value } },
    singleLine = true,
    label = UssdComposables.inputLabel,
    placeholder = UssdComposables.inputPlaceholder
)
    }
}
