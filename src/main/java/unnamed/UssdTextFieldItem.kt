/*
 * Draws one single-line, full-width text field for a SIM slot inside a lazy list item, reading and
 * writing the text held in the caller's state; the field's hint says an empty value means the
 * default SIM.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text

@Composable
internal fun LazyItemScope.UssdTextFieldItem(textState: MutableState<String>) {
    val text = textState.value
    val modifier = Modifier.fillMaxWidth()
    val onValueChange = remember(textState) { StateSetterLambda(textState as MutableState<Any?>, 21) }
    OutlinedTextField(value = text, onValueChange = onValueChange, modifier = modifier, label = { Text("Slot SIM") }, placeholder = { Text("1") }, supportingText = { Text("Vide : SIM par défaut") }, singleLine = true)
}
