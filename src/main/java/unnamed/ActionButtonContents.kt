/*
 * Builds the small composables of the activation dialog. The free functions take the code, message
 * or flag that changes. Those that read a MutableState read `.value` during composition, so a
 * change to that state redraws them. The object holds the dialog's fixed icons, badges, hints and
 * button labels as prebuilt lambdas, created once. Error and info rows share one private row
 * layout and differ only in icon, tint and text color; the object's three action labels share
 * another helper that draws an icon before the text.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// The activation code in large monospace, with the copy icon beside it.
@Composable
fun CopyIconContent(activationCode: MutableState<String?>) {
    // SpaceBetween across the full width puts the code at the start and the icon at the end of the
    // row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While the code is still null, the loading text is shown in the same large monospace
        // style.
        Text(
            text = activationCode.value ?: "Chargement...",
            style = MaterialTheme.typography.titleLarge,
            fontFamily = FontFamily.Monospace,
            fontWeight = FontWeight.Bold
        )
        // Only the icon is drawn here; this row attaches no click handling of its own.
        Icon(Icons.Default.ContentCopy, contentDescription = "Copier le code")
    }
}

@Composable
fun ErrorCardContent(message: String) {
    // The icon takes the theme's error color, and the text takes onErrorContainer from the same
    // color scheme.
    MessageRow(Icons.Default.Error, MaterialTheme.colorScheme.error, message, MaterialTheme.colorScheme.onErrorContainer)
}

@Composable
fun InfoCardContent(message: String) {
    // The tint is a fixed color literal, not a theme color, so it does not follow theme changes,
    // while the text color does.
    MessageRow(Icons.Default.CheckCircle, Color(0xFF4CAF50), message, MaterialTheme.colorScheme.onSurface)
}

@Composable
private fun MessageRow(icon: ImageVector, tint: Color, message: String, textColor: Color) {
    // The icon has a null content description, so accessibility services read only the message
    // text. There is 8 dp between icon and text and 12 dp of padding around the row.
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = tint)
        Spacer(modifier = Modifier.width(8.dp))
        Text(message, style = MaterialTheme.typography.bodyMedium, color = textColor)
    }
}

// Label of the Activer button: a small spinner while the code is being checked.
@Composable
fun ActivateButtonLabel(isActivating: MutableState<Boolean>) {
    // While the flag is true, the 20 dp spinner with a 2 dp stroke takes the place of the text;
    // once it turns false, the label comes back on recomposition.
    if (isActivating.value) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
    } else {
        Text("Activer")
    }
}

// Fixed labels, icons and texts of the activation dialog.
object ActionButtonContents {
    /**
     * Object fields are initialized once, so the dialog receives the same lambda instance on every
     * recomposition instead of a new one each time.
     */
    val dismissIcon: @Composable () -> Unit = { Icon(Icons.Default.Close, contentDescription = "Fermer") }

    // The "Comment activer ?" steps.
    val infoCardContent: @Composable ColumnScope.() -> Unit = ActivationDialogContent.instance

    /**
     * Steps one and two use the private StepBadge below, while the third badge comes from
     * ActivationDialogBadgeLambda.
     */
    val first: @Composable () -> Unit = { StepBadge("1") }

    val second: @Composable () -> Unit = { StepBadge("2") }

    val third: @Composable () -> Unit = ActivationDialogBadgeLambda.INSTANCE

    /**
     * The placeholder shows the expected shape of a code, and the supporting text below states its
     * length and prefix. Neither checks what is typed.
     */
    val registrationCodePlaceholder: @Composable () -> Unit = { Text("SAXXXXXXXXXXXXXX") }

    val registrationCodeSupportingText: @Composable () -> Unit = {
        Text("16 caractères, commençant par SA")
    }

    // Clears the registration code field.
    val activationIconContent: @Composable () -> Unit = { Icon(Icons.Default.Clear, contentDescription = "Effacer") }

    /**
     * Card body for the activated state: a bold title and a line of body text, 8 dp apart inside
     * 16 dp of padding.
     */
    val activatedInfoCardContent: @Composable ColumnScope.() -> Unit = {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Merci !", style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
            Text(
                "Votre licence est active : l'envoi de SMS n'est plus limité.",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    val cancelButtonContent: @Composable RowScope.() -> Unit = { Text("Annuler") }

    val closeButtonContent: @Composable RowScope.() -> Unit = { Text("Fermer") }

    /**
     * The three action labels share ActionLabel; only the icon and the text differ.
     */
    val contextActionContent: @Composable RowScope.() -> Unit = { ActionLabel(Icons.Default.ShoppingCart, "Acheter sur le site") }

    val clipboardActionContent: @Composable RowScope.() -> Unit = { ActionLabel(Icons.Default.Sms, "Envoyer le code par SMS") }

    val statusActionContent: @Composable RowScope.() -> Unit = { ActionLabel(Icons.Default.Call, "Appeler") }

    @Composable
    private fun ActionLabel(icon: ImageVector, text: String) {
        // The icon is 18 dp with no content description, so the label text alone names the action,
        // 8 dp after the icon.
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text)
    }

    // Same badge text as ActivationDialogBadgeLambda, for the other two steps.
    @Composable
    private fun StepBadge(number: String) {
        // The badge draws only the centered number; any shape or background behind it comes from
        // whatever wraps it.
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = number,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
