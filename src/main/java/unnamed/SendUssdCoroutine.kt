/*
 * Runs one USSD request inside a coroutine scope. The parser dials the code and waits for a reply,
 * and the reply is split into named groups when a pattern is given. One UssdLog entry is then
 * written through the parser's repository before the result returns. Both the normal and the error
 * path try to log, and cancellation skips logging.
 */
package unnamed

import com.google.gson.Gson
import com.elrolio.manager.data.entity.UssdLog
import com.elrolio.manager.data.entity.UssdStatus
import kotlinx.coroutines.coroutineScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
/** Outcome of one USSD run: the answer and its parsed groups, or the error. */
data class UssdResult(
    val success: Boolean,
    val response: String? = null,
    val groups: Map<String, String>? = null,
    val error: String? = null
)

/** Dials the code, waits for its answer, logs it in ussd_logs and returns it parsed. */
suspend fun sendUssdCoroutine(parser: UssdResponseParser, ussdCode: String, simSlot: Int?, parsePattern: String?, configId: Long?): UssdResult =
    coroutineScope { SendUssdCoroutine(parser, ussdCode, simSlot, parsePattern, configId).invoke(this) }

class SendUssdCoroutine(
    private val owner: UssdResponseParser,
    private val ussdCode: String,
    private val simSlot: Int?,
    private val pattern: String?,
    private val configId: Long?,
) : suspend (CoroutineScope) -> UssdResult {
    override suspend fun invoke(scope: CoroutineScope): UssdResult {
        try {
            // Null when no answer arrives within the wait, logged as NO_RESPONSE.
            val response: String? = owner.dialAndAwait(ussdCode)
            var groups: Map<String, String>? = null
            // Groups are parsed only when both a pattern and a reply exist; otherwise groups stays
            // null and the log's parsedData is null too.
            if (pattern != null && response != null) {
                groups = owner.extractGroups(response, pattern)
            }
            // Status depends only on whether a reply arrived, not on whether any groups were
            // extracted.
            val log = UssdLog(ussdConfigId = configId, ussdCode = ussdCode, simSlot = simSlot, response = response, parsedData = groups?.let { Gson().toJson(it) }, status = if (response != null) UssdStatus.SUCCESS else UssdStatus.NO_RESPONSE)
            owner.repository.logUssd(log)
            return UssdResult(success = response != null, response = response, groups = groups)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val log = UssdLog(ussdConfigId = configId, ussdCode = ussdCode, simSlot = simSlot, status = UssdStatus.FAILED, errorMessage = e.message)
            owner.repository.logUssd(log)
            return UssdResult(success = false, error = e.message)
        }
    }
}
