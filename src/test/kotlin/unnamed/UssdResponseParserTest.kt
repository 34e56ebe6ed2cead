/*
 * Exercises the USSD reply parser through two entry points. The instance method extractGroups
 * names a custom regex's capture groups group1, group2 and so on, then adds any balance it finds.
 * The static parseBalance writes balance and currency into a map the caller passes in. Building
 * the parser needs a context and a UssdRepository over the SMS log DAO.
 */
package unnamed

import androidx.test.core.app.ApplicationProvider
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.repository.UssdRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UssdResponseParserTest {

    private val parser = ApplicationProvider.getApplicationContext<android.content.Context>().let {
        UssdResponseParser(it, UssdRepository(ElroLioDatabase.getDatabase(it).smsLogDao))
    }

    @Test
    fun extractGroupsNumbersCaptureGroupsAndAddsTheBalance() {
        // An unmatched optional group is an empty string; the balance comes from its own patterns.
        assertEquals(
            mapOf("group1" to "25", "group2" to "", "balance" to "1500", "currency" to "Ar"),
            parser.extractGroups("Solde principal: 1500 Ar. Bonus 25 SMS", "Bonus (\\d+) SMS( offerts)?")
        )
        // No match of the custom regex still yields the balance; no balance either gives nothing.
        assertEquals(mapOf("balance" to "300", "currency" to "Ar"), parser.extractGroups("Balance: 300 Ar", "Bonus (\\d+)"))
        assertEquals(emptyMap<String, String>(), parser.extractGroups("Service indisponible", "Bonus (\\d+)"))
        // An invalid regex is caught and skips the balance.
        assertEquals(emptyMap<String, String>(), parser.extractGroups("Solde principal: 1500 Ar", "(unclosed"))
    }

    @Test
    fun parseBalanceReadsEachPhrasingAndTheLastOneWins() {
        // Covers case-insensitive keywords, extra spaces, comma or dot decimals copied as written,
        // and two matches where the later amount, 20, replaces 10.
        for ((text, balance) in listOf(
            "solde PRINCIPAL:  12,5 Ar" to "12,5",
            "Votre solde est de 2500.75 Ar" to "2500.75",
            "Balance: 80 Ar" to "80",
            "Solde principal: 10 Ar, Balance: 20 Ar" to "20"
        )) {
            // A fresh map for each phrasing keeps one case's result from leaking into the next.
            val result = LinkedHashMap<String, String>()
            UssdResponseParser.parseBalance(text, result)
            assertEquals(text, mapOf("balance" to balance, "currency" to "Ar"), result)
        }
        val none = LinkedHashMap<String, String>()
        // A USD amount is not read, so the map stays empty.
        UssdResponseParser.parseBalance("Solde: 10 USD", none)
        assertEquals(emptyMap<String, String>(), none)
    }
}
