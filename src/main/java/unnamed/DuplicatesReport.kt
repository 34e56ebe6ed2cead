package unnamed

/**
 * Summary of a "merge all" run over the duplicate groups: groups, contacts and fields merged, and
 * one entry per group.
 */
data class DuplicatesReport(
    val totalGroupsMerged: Int,
    val totalContactsMerged: Int,
    val totalFieldsMerged: Int,
    val groupReports: List<MergedContactInfo>
)
