package unnamed

import com.google.gson.Gson
import com.elrolio.manager.data.entity.UssdLog
import com.elrolio.manager.data.entity.UssdStatus

class SendUssdCoroutine(
    private val owner: UssdResponseParser,
    private val ussdCode: String,
    private val simSlot: Int?,
    private val pattern: String?,
    private val timestamp: Long?,
) : suspend (ExecutionScope) -> UssdResult {
    override suspend fun invoke(scope: ExecutionScope): UssdResult {
        try {
            // No response is read here, so the request is logged without one.
            val response: String? = null
            // Groups are extracted only when both a pattern and a response exist.
            var groups: Map<String, String>? = null
            if (pattern != null && response != null) {
                groups = owner.extractGroups(response, pattern)
            }
            // Groups are stored as JSON text only when present. The status follows whether a
            // response exists.
            val log = UssdLog(timestamp = timestamp, ussdCode = ussdCode, simSlot = simSlot, response = response, groups = groups?.let { Gson().toJson(it) }, status = if (response != null) UssdStatus.SUCCESS else UssdStatus.NO_RESPONSE)
            owner.repository.logUssd(log)
            return UssdResult(success = response != null, response = response, groups = groups)
        } catch (e: Exception) {
            val log = UssdLog(timestamp = timestamp, ussdCode = ussdCode, simSlot = simSlot, status = UssdStatus.FAILED, failReason = e.message)
            owner.repository.logUssd(log)
            return UssdResult(success = false, error = e.message)
        }
    }
}
