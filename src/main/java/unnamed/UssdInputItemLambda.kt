/*
 * Builds a lazy-list item that shows a single-line outlined text field bound two-way to a shared
 * MutableState.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.runtime.remember

/**
 * The item reads state.value on each composition; the change handler is remembered per state, so
 * it is recreated only when another state object is passed.
 */
fun ussdInputItemLambda(
  state: MutableState<String>,
): @Composable LazyItemScope.() -> Unit = {
      val value: String = state.value
      val modifier: Modifier = Modifier.fillMaxWidth()
      val onValueChange: (String) -> Unit = remember(state) { { state.value = it } }
      OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text("Code USSD") },
        placeholder = { Text("*124#") },
        supportingText = { Text("Le # final est ajouté s'il manque") },
        singleLine = true,
    )
}
