/*
 * Compose dialogs for reviewing duplicate contacts and merging them. SimpleDuplicatesDialog pages
 * through the groups one at a time and merges a single duplicate into its group's representative
 * on request. A confirmed "merge all" runs every merge in a coroutine and then opens a report
 * dialog with the totals. The current page, the dialog flags and the merging flag live in
 * remembered state, so they survive recomposition. buildReport and ItemLoadCoroutine run the same
 * merge-all sequence synchronously through a plain callback, noting per group whether duplicates
 * bring secondary phones the representative lacks.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.elrolio.manager.data.entity.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Warning-styled confirmation shown before merging everything. contactIndex receives the number of
 * groups and duplicateCount the total number of duplicates; both appear only in the text. Both
 * buttons only call their callbacks and close nothing by themselves.
 */
@Composable
private fun MergeAllConfirmationDialog(
              contactIndex: Int,
    duplicateCount: Int,
              onConfirm: () -> Unit,
              onDismiss: () -> Unit
) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("Supprimer les doublons", color = Color.Red) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Annuler") }
        },
        icon = { Icon(Icons.Default.Warning, contentDescription = null) },
        title = { Text("Confirmer") },
        text = {
            Text("$contactIndex groupe(s), $duplicateCount doublon(s) seront fusionnés.")
        }
    )
}

/**
 * Summary shown after merge all: the three totals on one line, then one line per group with its
 * representative's name and duplicate count, plus its added field labels when there are any. It
 * uses the content-slot AlertDialog, hence the experimental opt-in. OK and a dismiss request both
 * call onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MergeAllReportDialog(
              report: DuplicatesReport,
              onDismiss: () -> Unit
) {
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Icon(Icons.Default.CheckCircle, null, tint = MaterialTheme.colorScheme.primary)
                Text("Fusion terminée ✅", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(8.dp))
                Text("${report.totalGroupsMerged} groupe(s), ${report.totalContactsMerged} contact(s), ${report.totalFieldsMerged} champ(s)")
                report.groupReports.forEach { info ->
                    Text("${info.primaryName} : ${info.duplicatesCount}")
                    if (info.fieldsAdded.isNotEmpty()) {
                        Text(info.fieldsAdded.joinToString(", "))
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text("OK") }
                }
            }
        }
    }
}

/**
 * onMergeContact merges one duplicate into a representative. onMergeAll is the suspend variant
 * used by merge all, and by default it just forwards to onMergeContact. onMergeAllComplete, when
 * given, receives the groups, contacts and fields merged. The dialog never changes groups itself,
 * so what it shows changes only when the caller passes a new list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleDuplicatesDialog(
              groups: List<DuplicateGroup>,
              onDismiss: () -> Unit,
              onMergeContact: (Contact, Contact) -> Unit,
              onMergeAllComplete: ((Int, Int, Int) -> Unit)? = null,
              onMergeAll: suspend (Contact, Contact) -> Unit = { primary, secondary -> onMergeContact(primary, secondary) }
) {
    // Kept across recompositions even when groups changes, so it can end up past the end of a
    // shorter list.
    var currentGroupIndex by remember { mutableStateOf(0) }
    // An out-of-range index gives null, which shows the finished message. Example: on page 3 of 3,
    // if the caller drops to 2 groups, index 2 has no group.
    val currentGroup = if (currentGroupIndex < groups.size) groups[currentGroupIndex] else null
    var showMergeAllDialog by remember { mutableStateOf(false) }
    var showMergeReportDialog by remember { mutableStateOf(false) }
    var lastMergeReport by remember { mutableStateOf<DuplicatesReport?>(null) }
    // While true, the "Tout fusionner" button is disabled, so a second run cannot start during the
    // first.
    var isMergingAll by remember { mutableStateOf(false) }
    // Leaving composition cancels this scope, and with it any merge all still running.
    val scope = rememberCoroutineScope()
    
    if (showMergeAllDialog) {
        // Example: groups holding 2 and 1 duplicates read "2 groupe(s), 3 doublon(s)".
        val totalDuplicates = groups.sumOf { it.duplicates.size }
        MergeAllConfirmationDialog(
            contactIndex = groups.size,
            duplicateCount = totalDuplicates,
            onConfirm = {
                showMergeAllDialog = false
                isMergingAll = true
                scope.launch {
                    // Each onMergeAll call ends before the next one starts and before the report.
                    val report = DuplicatePhoneScan(groups, onMergeAll).scan()
                    // Called before the state updates and skipped when no callback was given; the
                    // report dialog opens either way.
                    onMergeAllComplete?.invoke(
                        report.totalGroupsMerged,
                        report.totalContactsMerged,
                        report.totalFieldsMerged
                    )
                    lastMergeReport = report
                    showMergeReportDialog = true
                    isMergingAll = false
                }
            },
            onDismiss = { showMergeAllDialog = false }
        )
    }
    
    // The report stays stored after closing, so the flag alone decides whether it shows again.
    if (showMergeReportDialog && lastMergeReport != null) {
        MergeAllReportDialog(lastMergeReport!!) {
            // Closing the report also dismisses the duplicates dialog through onDismiss.
            showMergeReportDialog = false
            onDismiss()
        }
    }
    
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text("Contacts en double", fontWeight = FontWeight.Bold)
                    // The pager appears only with two or more groups. The arrows are disabled at
                    // each end, and their onClick handlers check the bound again.
                    if (groups.size > 1) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            IconButton(
                                onClick = { if (currentGroupIndex > 0) currentGroupIndex-- },
                                enabled = currentGroupIndex > 0,
                                modifier = Modifier.size(24.dp)
                            ) {
                                Icon(Icons.Default.KeyboardArrowLeft, contentDescription = "Précédent",
                                    modifier = Modifier.size(16.dp))
                            }
                            // One-based position: index 0 of 4 groups reads "1/4".
                            Text("${currentGroupIndex + 1}/${groups.size}")
                            IconButton(
                                onClick = { if (currentGroupIndex < groups.size - 1) currentGroupIndex++ },
                                enabled = currentGroupIndex < groups.size - 1,
                                modifier = Modifier.size(24.dp)
                            ) {
                                Icon(Icons.Default.KeyboardArrowRight, contentDescription = "Suivant",
                                    modifier = Modifier.size(16.dp))
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                // An empty list shows the all-clear text. A non-empty list with no current group
                // means the index ran past the end.
                if (groups.isEmpty()) {
                    Text("Aucun contact en double trouvé.\n\nVos contacts sont propres ! 🎉")
                } else {
                    if (currentGroup != null) {
                        // Splits the group into its representative and its list of (contact,
                        // similarity) pairs.
                        val (representative, duplicates) = currentGroup
                        
                        ContactCard(representative)
                        duplicates.forEach { (duplicate, similarity) ->
                            Spacer(modifier = Modifier.height(8.dp))
                            // Merges only this duplicate. The card stays on screen until the
                            // caller supplies updated groups.
                            DuplicateItemCard(duplicate, similarity) {
                                onMergeContact(representative, duplicate)
                            }
                        }
                    } else {
                        Icon(Icons.Default.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                        Text("Terminé ! Tous les doublons traités.")
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text("Fermer") }
                    // Skips to the next group without merging. It is hidden on the last group.
                    if (groups.size > 1 && currentGroupIndex < groups.size - 1) {
                        TextButton(onClick = { currentGroupIndex++ }) { Text("Non") }
                    }
                    if (groups.isNotEmpty()) {
                        // Shown whenever any group exists, even beside the finished message. It
                        // merges every group, not only the current one.
                        Button(onClick = { showMergeAllDialog = true }, enabled = !isMergingAll) { Text("Tout fusionner") }
                    }
                }
            }
        }
    }
}

/**
 * The full name is trimmed so an empty first or last name leaves no stray space. Secondary phones
 * appear only when they are non-null.
 */
@Composable
fun ContactCard(contact: Contact) {
    androidx.compose.material3.Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text("${contact.firstName} ${contact.lastName}".trim(), fontWeight = FontWeight.Bold)
            contact.secondaryPhones?.let { Text(it) }
        }
    }
}

/**
 * The text column takes weight 1, which pushes the merge button to the right edge. The similarity
 * is shown as a percentage.
 */
@Composable
fun DuplicateItemCard(contact: Contact, similarity: Int, onClick: () -> Unit) {
    androidx.compose.material3.Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("${contact.firstName} ${contact.lastName}".trim())
                Text("Similarité : $similarity%")
            }
            TextButton(onClick = onClick) { Text("Fusionner") }
        }
    }
}

/**
 * Calls onMergeContact once per duplicate, group by group, and counts each call. Before each
 * merge, it notes a field when the duplicate has non-blank secondary phones that the
 * representative lacks or does not contain. distinct keeps at most one field per group. Example: a
 * group whose two duplicates both bring new numbers counts 2 contacts and 1 field.
 */
private fun buildReport(
    groups: List<DuplicateGroup>,
    onMergeContact: (Contact, Contact) -> Unit
): DuplicatesReport {
    var contactsMerged = 0
    var groupReports = mutableListOf<MergedContactInfo>()
    var mergedFieldsCount = 0
    
    groups.forEach { group ->
        val groupMergedFields = mutableListOf<String>()
        
        // The similarity score is ignored, so every duplicate is merged.
        group.duplicates.forEach { (duplicate, _) ->
            if (duplicate.secondaryPhones?.isNotBlank() == true &&
                (group.representative.secondaryPhones.isNullOrBlank() ||
                    !group.representative.secondaryPhones!!.contains(duplicate.secondaryPhones!!))) {
                groupMergedFields.add("Téléphones secondaires")
            }
            onMergeContact(group.representative, duplicate)
            contactsMerged++
        }
        
        val uniqueFields = groupMergedFields.distinct()
        mergedFieldsCount += uniqueFields.size
        
        groupReports.add(
            MergedContactInfo(
                primaryName = "${group.representative.firstName} ${group.representative.lastName}".trim(),
                duplicatesCount = group.duplicates.size,
                fieldsAdded = uniqueFields
            )
        )
    }
    
    // totalGroupsMerged is the plain group count, including any group with no duplicates.
    return DuplicatesReport(
        totalGroupsMerged = groups.size,
        totalContactsMerged = contactsMerged,
        totalFieldsMerged = mergedFieldsCount,
        groupReports = groupReports
    )
}

/**
 * Body of the duplicates dialog's "merge all" confirmation (ActivationActionLambda mode 1): merges
 * every group through onMergeContact, hands the three totals to onMergeAllComplete, then shows the
 * report and ends the merging flag.
 */
class ItemLoadCoroutine(
    private val onMergeAllComplete: Function3<*, *, *, *>,
    private val groups: List<*>,
    private val onMergeContact: Function2<*, *, *>,
    private val lastMergeReport: MutableState<*>,
    private val showMergeReportDialog: MutableState<*>,
    private val isMergingAll: MutableState<*>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The casts restore the types the constructor erased. Nothing below suspends, so the merge,
     * the callback and the three state writes run in that order without interruption.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val report = buildReport(groups as List<DuplicateGroup>, onMergeContact as (Contact, Contact) -> Unit)
        (onMergeAllComplete as (Int, Int, Int) -> Unit).invoke(
            report.totalGroupsMerged,
            report.totalContactsMerged,
            report.totalFieldsMerged
        )
        (lastMergeReport as MutableState<DuplicatesReport?>).value = report
        (showMergeReportDialog as MutableState<Boolean>).value = true
        (isMergingAll as MutableState<Boolean>).value = false
    }
}
