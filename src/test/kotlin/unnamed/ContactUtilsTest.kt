package unnamed

import com.elrolio.manager.data.entity.Contact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ContactUtilsTest {

    @Test
    fun similarityThresholdDecidesWhichPairsAreGrouped() {
        val hery = Contact(id = 1, firstName = "Hery", lastName = "Rabe", primaryPhone = "034 12 345 67")
        // Same number written the international way: name 40 + phone 60.
        val heryIntl = Contact(id = 2, firstName = "Hery", lastName = "Rabe", primaryPhone = "+261341234567")
        // Only the last 8 digits agree: name 40 + phone 50.
        val heryFr = Contact(id = 3, firstName = "Hery", lastName = "Rabe", primaryPhone = "+33341234567")
        // Same name, other number: 40 alone stays under 70.
        val soa = Contact(id = 4, firstName = "Soa", lastName = "Rakoto", primaryPhone = "0329876543")
        val soaOther = Contact(id = 5, firstName = "Soa", lastName = "Rakoto", primaryPhone = "0331112222")

        val groups = findDuplicates(listOf(hery, heryIntl, heryFr, soa, soaOther))
        assertEquals(1, groups.size)
        assertEquals(hery, groups[0].representative)
        assertEquals(listOf(heryIntl to 100, heryFr to 90), groups[0].duplicates)

        val strict = findDuplicates(listOf(hery, heryIntl, heryFr), similarityThreshold = 100)
        assertEquals(listOf(heryIntl to 100), strict.single().duplicates)
        assertTrue(findDuplicates(listOf(hery, heryFr), similarityThreshold = 91).isEmpty())
    }
}
