/*
 * Runs a USSD code through the phone's dialer and pulls values from the reply text. dialAndAwait
 * starts the call, then polls the static reply field that UssdAccessibilityService fills.
 * extractGroups copies the capture groups of a caller's regex into an ordered map, then lets
 * parseBalance add balance and currency keys to that same map.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elrolio.manager.data.repository.UssdRepository
import com.elrolio.manager.services.UssdAccessibilityService
import kotlinx.coroutines.delay
import java.util.LinkedHashMap
import java.util.regex.Pattern

class UssdResponseParser(
    private val context: Context,
    val repository: UssdRepository
) {
    /**
     * Dials the code as UssdViewModel.executeUssd does and returns the dialog text that
     * UssdAccessibilityService reads within 10 s, or null when none arrives.
     */
    suspend fun dialAndAwait(ussdCode: String): String? {
        // Clearing the field first keeps a reply left over from an earlier code from being
        // returned.
        UssdAccessibilityService.lastUssdResponse = null
        // A missing trailing # is added, so "*123" becomes "*123#". Uri.encode then escapes the #
        // so the tel URI does not read it as a fragment.
        val fullCode = if (ussdCode.endsWith("#")) ussdCode else "$ussdCode#"
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:${Uri.encode(fullCode)}"))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Twenty checks 500 ms apart give the 10 s limit. The first non-null reply returns at
        // once.
        repeat(20) {
            delay(500L)
            UssdAccessibilityService.lastUssdResponse?.let { return it }
        }
        return null
    }

    fun extractGroups(response: String, regex: String): LinkedHashMap<String, String> {
        val result = LinkedHashMap<String, String>()
        try {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(response)
            // Only the first match is used. Groups are stored as group1, group2, and so on, and a
            // group that took no part in the match is stored as an empty string.
            if (matcher.find()) {
                for (i in 1..matcher.groupCount()) {
                    result["group$i"] = matcher.group(i) ?: ""
                }
            }
            // This runs even when the caller's regex finds nothing. An invalid regex throws from
            // compile before this line, so the map comes back empty.
            parseBalance(response, result)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    companion object {
        @JvmStatic
        fun parseBalance(response: String, result: LinkedHashMap<String, String>) {
            // The three patterns are tried in order, and each match overwrites balance, so the
            // last matching pattern wins. For example, "Solde principal: 12.50 Ar" gives balance
            // "12.50" and currency "Ar".
            val balanceRegex = Pattern.compile("Solde principal:\\s*(\\d+[.,]?\\d*)\\s*Ar", Pattern.CASE_INSENSITIVE)
            val matcher = balanceRegex.matcher(response)
            if (matcher.find()) {
                val group = matcher.group(1)
                result["balance"] = group ?: ""
                result["currency"] = "Ar"
            }
            val pattern2 = Pattern.compile("Votre solde est de\\s*(\\d+[.,]?\\d*)\\s*Ar", Pattern.CASE_INSENSITIVE)
            val matcher2 = pattern2.matcher(response)
            if (matcher2.find()) {
                val group = matcher2.group(1)
                result["balance"] = group ?: ""
                result["currency"] = "Ar"
            }
            val balanceRegex2 = Pattern.compile("Balance:\\s*(\\d+[.,]?\\d*)\\s*Ar", Pattern.CASE_INSENSITIVE)
            val matcher3 = balanceRegex2.matcher(response)
            if (matcher3.find()) {
                val group = matcher3.group(1)
                result["balance"] = group ?: ""
                result["currency"] = "Ar"
            }
        }
    }
}
