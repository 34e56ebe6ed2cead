/*
 * Builds a Madagascar-style canonical phone format and uses it to find, compare and merge
 * duplicate contacts. findDuplicates scores every pair by name similarity and phone equality, then
 * folds the symmetric matches into groups. isSameName and isSamePhone apply the same two tests as
 * plain yes/no checks. levenshteinDistance supplies the edit distance behind both name checks.
 * mergeContacts combines two contacts and normalises each phone it gathers.
 */
package unnamed

import com.elrolio.manager.data.entity.Contact

// Phone normalisation to the canonical format +261XXXXXXXXX
fun normalizePhone(phone: String): String {
    // Example: "034 12-345.67" becomes "0341234567", which is 10 digits with a leading 0, so it
    // turns into "+261341234567"; "00261341234567" turns into "+261341234567" through the 00 rule.
    var p = phone.replace(Regex("[\\s\\-().]"), "") // Strip spaces, dashes, parentheses, dots
    // International prefix "00" -> "+"
    if (p.startsWith("00")) p = "+" + p.substring(2)
    // Madagascar canonical: local 0XXXXXXXXX -> +261XXXXXXXXX
    if (p.length == 10 && p.startsWith("0")) p = "+261" + p.substring(1)
    return p
}

// Total phone count: the primary phone plus each non-blank secondary phone
fun countSecondaryPhones(contact: Contact): Int {
    // For "a, ,b" the split gives three pieces and the blank one is dropped, so the result is 3; a
    // null field gives 1.
    return 1 + (contact.secondaryPhones?.split(",")?.filter { it.trim().isNotBlank() }?.size ?: 0)
}

// Find potential duplicates - Levenshtein name similarity (up to 40) + normalized phone match (up to 60)
fun findDuplicates(contacts: List<Contact>, similarityThreshold: Int = 70, maxResults: Int = 100): MutableList<DuplicateGroup> {
    // Pairwise scoring is quadratic, so only the first 1000 contacts are compared, and any later
    // contact never appears in a group.
    val maxPairs = if (contacts.size > 1000) contacts.take(1000) else contacts
    // Each qualifying pair is stored under both ids, so either contact can head a group.
    val dupMap = mutableMapOf<Long, MutableList<Pair<Contact, Int>>>()

    for (i in maxPairs.indices) {
        for (j in i + 1 until maxPairs.size) {
            val c1 = maxPairs[i]; val c2 = maxPairs[j]
            var score = 0
            val n1 = "${c1.firstName} ${c1.lastName}".lowercase().trim()
            val n2 = "${c2.firstName} ${c2.lastName}".lowercase().trim()
            score += when {
                n1 == n2 -> 40
                // Otherwise the similarity scales to 40: "jean" against "jane" has distance 2 over
                // length 4, so it scores 20.
                n1.contains(n2) || n2.contains(n1) -> 30
                else -> { val d = levenshteinDistance(n1, n2); val md = maxOf(n1.length, n2.length); if (md > 0) ((1.0 - d.toDouble() / md) * 40).toInt() else 0 }
            }
            val p1 = normalizePhone(c1.primaryPhone); val p2 = normalizePhone(c2.primaryPhone)
            score += when {
                p1 == p2 -> 60
                // A match on the last 8 characters also catches numbers that differ only in
                // prefix, for example a local form that normalisation did not rewrite.
                p1.takeLast(8) == p2.takeLast(8) -> 50
                else -> 0
            }
            // Example: "jean rakoto" against "jean rakotoo" scores 30 by containment, plus 50 for
            // a suffix match, for 80, which meets the default threshold of 70.
            if (score >= similarityThreshold) {
                dupMap.getOrPut(c1.id) { mutableListOf() }.add(c2 to score)
                dupMap.getOrPut(c2.id) { mutableListOf() }.add(c1 to score)
            }
        }
    }

    val seen = mutableSetOf<Long>(); val result = mutableListOf<DuplicateGroup>()
    // Groups follow list order. The first unseen contact with matches becomes the head, and its
    // matches are marked seen. Matches of those contacts that the head did not itself match are
    // not grouped.
    for (contact in maxPairs) {
        if (contact.id in seen) continue
        // maxResults caps how many groups are returned.
        if (result.size >= maxResults) break
        val dups = dupMap[contact.id] ?: emptyList()
        if (dups.isNotEmpty()) {
            result.add(DuplicateGroup(contact, dups))
            seen.add(contact.id)
            dups.forEach { seen.add(it.first.id) }
        }
    }
    return result
}

fun isSameName(c1: Contact, c2: Contact): Boolean {
    val n1 = "${c1.firstName} ${c1.lastName}".lowercase().trim()
    val n2 = "${c2.firstName} ${c2.lastName}".lowercase().trim()
    if (n1 == n2) return true
    val d = levenshteinDistance(n1, n2)
    val maxDist = maxOf(n1.length, n2.length)
    // For 10-character names, one edit gives 90 and passes, while two edits give 80 and fail.
    return if (maxDist == 0) false else (1.0 - d.toDouble() / maxDist) * 100 >= 90.0
}

fun isSamePhone(c1: Contact, c2: Contact): Boolean {
    val p1 = normalizePhone(c1.primaryPhone)
    val p2 = normalizePhone(c2.primaryPhone)
    if (p1 == p2) return true
    val s1 = p1.takeLast(8)
    val s2 = p2.takeLast(8)
    // The length test stops short numbers with fewer than 8 characters from matching on their
    // whole text.
    return s1 == s2 && s1.length >= 8 && s2.length >= 8
}

fun levenshteinDistance(a: String, b: String): Int {
    // dp[i][j] holds the edit distance between the first i chars of a and the first j chars of b;
    // the first row and column are pure insertions or deletions.
    val dp = Array(a.length + 1) { IntArray(b.length + 1) }
    for (i in 0..a.length) dp[i][0] = i
    for (j in 0..b.length) dp[0][j] = j
    for (i in 1..a.length) for (j in 1..b.length) {
        val c = if (a[i - 1] == b[j - 1]) 0 else 1
        // Deletion, insertion, or substitution, which is free when the chars are equal.
        dp[i][j] = minOf(dp[i - 1][j] + 1, minOf(dp[i][j - 1] + 1, dp[i - 1][j - 1] + c))
    }
    return dp[a.length][b.length]
}

// Merge: the primary contact's phone stays primaryPhone, every other phone goes to secondaryPhones
fun mergeContacts(primary: Contact, secondary: Contact): Contact {
    val allPhones = mutableSetOf<String>()
    // The set drops phones that become equal after normalisation and keeps insertion order:
    // primary's secondaries, then secondary's primary, then secondary's secondaries.
    primary.secondaryPhones?.split(",")?.forEach { val n = normalizePhone(it.trim()); if (n.isNotEmpty()) allPhones.add(n) }
    val sp = normalizePhone(secondary.primaryPhone)
    if (sp != normalizePhone(primary.primaryPhone)) allPhones.add(sp)
    secondary.secondaryPhones?.split(",")?.forEach { val n = normalizePhone(it.trim()); if (n.isNotEmpty()) allPhones.add(n) }

    return Contact(
        id = primary.id,
        firstName = primary.firstName.ifBlank { secondary.firstName },
        lastName = primary.lastName.ifBlank { secondary.lastName },
        primaryPhone = primary.primaryPhone,
        secondaryPhones = if (allPhones.isNotEmpty()) allPhones.joinToString(", ") else null,
        birthDate = primary.birthDate ?: secondary.birthDate,
        categoryId = primary.categoryId ?: secondary.categoryId,
        createdAt = minOf(primary.createdAt, secondary.createdAt),
        updatedAt = System.currentTimeMillis()
    )
}
