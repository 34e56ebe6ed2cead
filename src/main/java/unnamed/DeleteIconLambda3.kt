/*
 * Holds a reusable composable lambda that draws a small filled Delete icon, tinted with the
 * theme's error colour.
 */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The tint is read from MaterialTheme where the lambda is composed, so it follows the enclosing
 * colour scheme.
 */
val DeleteIconLambda3: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.Delete, contentDescription = "Supprimer", modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.error)
}
