/*
 * Draws one SMS rule as a card in the rules list. RuleCard lays out the rule's fields top to
 * bottom, handing the trigger badge to TriggerTypeBadge, each detail line to RuleDetailRow and the
 * SIM label to SimLabelContent, while authorizedNumbersOf turns the stored JSON into the numbers
 * shown. The card keeps no state: its switch and buttons only call the caller's callbacks, and
 * what it shows changes only when the caller passes a new rule.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.TriggerType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The authorized numbers of a rule, stored as a JSON array; unreadable text gives no number. */
fun authorizedNumbersOf(json: String): List<String> = try {
    // The anonymous TypeToken subclass keeps the List<String> element type at runtime; fromJson
    // can still return null, as for the JSON text null, and the elvis turns that into an empty
    // list.
    Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type) ?: emptyList()
} catch (e: Exception) {
    // Malformed JSON throws and ends here, so one bad stored value shows an empty numbers line
    // instead of breaking the list.
    emptyList()
}

/** Badge of a rule's trigger type. */
@Composable
fun TriggerTypeBadge(type: TriggerType) {
    // As an expression, this when must cover every TriggerType, so adding a constant stops
    // compilation until it gets a label and a colour here.
    val (label, color) = when (type) {
        TriggerType.EXACT_MATCH -> "Texte exact" to Color(0xFF1E88E5)
        TriggerType.KEYWORD -> "Mot-clé" to Color(0xFF43A047)
        TriggerType.REGEX -> "Regex" to Color(0xFF8E24AA)
    }
    // The background is the badge colour at 15 % opacity, and the full colour goes to
    // TriggerTypeBadgeLambda as its packed value.
    Surface(shape = MaterialTheme.shapes.small, color = color.copy(alpha = 0.15f)) {
        TriggerTypeBadgeLambda(label, color.value).content()
    }
}

/** One line of a rule card: icon, label and value. */
@Composable
fun RuleDetailRow(icon: ImageVector, label: String, value: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Text("$label : $value", style = MaterialTheme.typography.bodySmall)
    }
}

/**
 * A rule in the rules list: name and active switch, trigger, pattern, authorized numbers and SIM,
 * and the edit and delete actions.
 */
@Composable
fun RuleCard(rule: SmsRule, onEdit: () -> Unit, onToggle: () -> Unit, onDelete: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the name column all the width the switch leaves, so the switch
                // stays at the right edge and a long name wraps.
                Column(modifier = Modifier.weight(1f)) {
                    Text(rule.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    if (!rule.description.isNullOrBlank()) {
                        Text(rule.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                // The new checked value is dropped: onToggle must flip the rule itself, and the
                // switch keeps showing rule.isActive until a changed rule arrives.
                Switch(checked = rule.isActive, onCheckedChange = { onToggle() })
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TriggerTypeBadge(rule.triggerType)
                if (rule.simSlot != null) {
                    SimLabelContent(rule.simSlot).Content()
                }
            }
            RuleDetailRow(Icons.Default.TextFields, "Motif", rule.triggerPattern)
            // A stored ["0341234567","0321111111"] shows "Numéros autorisés : 0341234567,
            // 0321111111"; with no number the line ends after the colon.
            RuleDetailRow(Icons.Default.Phone, "Numéros autorisés", authorizedNumbersOf(rule.authorizedNumbers).joinToString(", "))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onEdit) {
                    Icon(Icons.Default.Edit, contentDescription = null, modifier = Modifier.size(18.dp))
                    Text("Modifier", modifier = Modifier.padding(start = 4.dp))
                }
                IconButton(onClick = onDelete) {
                    // This icon has no visible text, so it carries a description, unlike the edit
                    // icon whose button already reads Modifier.
                    Icon(Icons.Default.Delete, contentDescription = "Supprimer", tint = MaterialTheme.colorScheme.error)
                }
            }
        }
    }
}
