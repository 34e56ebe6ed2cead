package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * A single-line text field inside a lazy list item, bound to textState.
 */
@Composable
internal fun LazyItemScope.UssdTextFieldItem(textState: MutableState<String>) {
    val text = textState.value
    val modifier = Modifier.fillMaxWidth()
    // The callback is rebuilt only when a different textState object is passed.
    val onValueChange = remember(textState) { rememberCheckedCallback(textState, 21) }
    OutlinedTextField(value = text, onValueChange = onValueChange, modifier = modifier, label = UssdComposables.configFieldLabel, placeholder = UssdComposables.configFieldPlaceholder, supportingText = UssdComposables.configFieldSupportingText, singleLine = true)
}
