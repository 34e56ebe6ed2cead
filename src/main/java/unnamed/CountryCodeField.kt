/*
 * Renders a labelled phone country-code input inside a lazy list item: a heading, a small gap,
 * then a single-line outlined text field. The caller owns the text. The field shows label and
 * passes each edit to onValueChange, so the shown value changes only once the caller feeds the new
 * text back.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.CountryCodeField(
    label: String,
    onValueChange: (String) -> Unit
) {
    Text(
        text = "Indicatif pays",
        style = MaterialTheme.typography.labelLarge,
        fontWeight = FontWeight.Medium
    )
    
    Spacer(modifier = Modifier.height(4.dp))
    
    // The supporting line under the field repeats the current value.
    OutlinedTextField(
        value = label,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Indicatif") },
        leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
        supportingText = { Text("Indicatif : $label") },
        singleLine = true
    )
}
