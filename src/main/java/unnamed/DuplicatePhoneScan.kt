package unnamed

import com.elrolio.manager.data.entity.Contact

/**
 * Fusionne chaque doublon dans le représentant de son groupe via [action],
 * puis agrège un rapport :
 * - nombre de groupes analysés ;
 * - nombre de contacts fusionnés ;
 * - champs repris, ici les téléphones secondaires du doublon absents du
 *   représentant.
 */
internal class DuplicatePhoneScan(
    private val contacts: List<DuplicateGroup>,
    private val action: suspend (Contact, Contact) -> Unit,
) {
    suspend fun scan(): DuplicatesReport {
        val merged = mutableListOf<MergedContactInfo>()
        var mergedContacts = 0
        var migratedPhones = 0

        contacts.forEach { group ->
            val migratedForGroup = mutableListOf<String>()
            group.duplicates.forEach { (duplicate, _) ->
                val secondaries = duplicate.secondaryPhones
                // Checked before action runs, so the representative's phones are read as passed
                // in. A duplicate adds the label only when it brings secondaries that the
                // representative's text does not contain.
                if (!secondaries.isNullOrBlank() && (group.representative.secondaryPhones.isNullOrBlank() || !group.representative.secondaryPhones!!.contains(secondaries))) {
                    migratedForGroup.add("Téléphones secondaires")
                }
                action(group.representative, duplicate)
                mergedContacts += 1
            }
            // Only one label exists, so each group adds 0 or 1: three duplicates with new
            // secondaries still count 1.
            val totalMigrated = migratedForGroup.distinct().size
            migratedPhones += totalMigrated
            merged.add(
                MergedContactInfo(
                    primaryName = "${group.representative.firstName} ${group.representative.lastName}".trim(),
                    duplicatesCount = group.duplicates.size,
                    fieldsAdded = migratedForGroup.distinct(),
                ),
            )
        }

        // totalGroupsMerged is the number of groups, not contacts.
        return DuplicatesReport(
            groupReports = merged,
            totalGroupsMerged = contacts.size,
            totalContactsMerged = mergedContacts,
            totalFieldsMerged = migratedPhones,
        )
    }
}
