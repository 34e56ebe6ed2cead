/*
 * Bundles many click handlers into one no-argument function object, picked by caseId and fed by
 * three untyped slots that each case casts to its own types. A typical case first acts: it
 * navigates, copies to the clipboard, calls a callback or asks a view model to delete something.
 * It then writes a MutableState to hide a dialog, close a menu or clear a selection. Nothing is
 * kept between calls, and every effect goes through the objects held in the slots.
 */
package unnamed

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.CustomFieldDefinition
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsRule
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsStatus
import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.ui.viewmodels.ContactViewModel
import com.elrolio.manager.ui.viewmodels.SmsViewModel
import com.elrolio.manager.ui.viewmodels.UssdViewModel
import com.elrolio.manager.viewmodel.SmsRuleViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import kotlinx.coroutines.launch

/**
 * What receiver, payload and output hold depends on caseId. Objects of the wrong type for a case
 * make invoke throw ClassCastException when the cast is reached, not at construction.
 */
class ComposeActionLambda(private val receiver: Any?, private val payload: Any?, private val output: Any?, private val caseId: Int) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit {
        // Any caseId outside 0 to 16, negative values included, falls into the else branch and
        // deletes a USSD configuration.
        when (caseId) {
            0 -> {
        val item = receiver as BottomNavItem
        // Screens reached from the "more" tab navigate back to that tab
        if (item.route == "more" && (payload as NavDestination?)?.route in listOf<String?>("schedules", "rules", "ussd", "logs", "help", "settings")) {
            val host = output as NavHostController; val options = NavigateOptionsBuilder.POP_UP_TO_INCLUSIVE
            host.navigate("more", navOptions(options))
            // Returning here keeps the general navigation below from also navigating to the tab's
            // own route.
            return
        }
        // Any other tab press, or a press on the more tab from a screen outside that list,
        // navigates to the tab's route with options built by NavHostRouteBuilder over the same
        // host.
        val host = output as NavHostController; val routeBuilder = NavHostRouteBuilder(host, 0)
        host.navigate(item.route, navOptions(routeBuilder))
    }
            1 -> {
        val clipboard = receiver as ClipboardManager
        val code = payload as MutableState<String>
        // The code text is copied as it stands at click time, and the second state then receives a
        // fixed confirmation text.
        clipboard.setText(AnnotatedString(code.value))
        val copied = output as MutableState<String>
        copied.value = "Code copié !"
    }
            2 -> {
        val date = payload as MutableState<Long?>
        val text = output as MutableState<String>
        // Only a chosen date with non-blank text reaches the callback, as a one-entry map: date 42
        // with text "A" sends mapOf(42L to "A"), while text "  " sends nothing.
        if (date.value != null && text.value.isNotBlank()) (receiver as (Map<Long, String>) -> Unit)(mapOf(date.value!! to text.value))
    }
            3 -> {
        // A null selection leaves the earlier date untouched, but the flag below is cleared either
        // way, so dismissing without picking still closes.
        val ms = (receiver as DatePickerState).selectedDateMillis
        if (ms != null) {
            val d = payload as MutableState<Long?>
            d.value = ms
        }
        val s = output as MutableState<Boolean>
        s.value = false
    }
            4 -> {
        val callback = receiver as (Long?, String?) -> Unit
        val sc = payload as MutableState<Long?>
        val er = output as MutableState<String?>
        // Both values are passed as they are, nulls included, and neither state is reset here.
        callback(sc.value, er.value)
    }
            5 -> {
        val d = receiver as CustomFieldDefinition
        val p = payload as MutableState<Any?>
        // Only the definition's id is stored, not the definition itself, before the flag is
        // cleared.
        p.value = d.id
        val show = output as MutableState<Boolean>
        show.value = false
    }
            6 -> {
        val contact = payload as Contact
        val callback = receiver as (Contact) -> Unit
        // The callback gets the contact first, and only then is the selected state reset to null.
        callback(contact)
        val selected = output as MutableState<Any?>
        selected.value = null
    }
            7 -> {
        val group = payload as Group
        val callback = receiver as (Group) -> Unit
        callback(group)
        val p = output as () -> Unit
        // The second function runs after the group has been handed to the first.
        p.invoke()
    }
            8 -> {
        val d = payload as CustomFieldDefinition
        val callback = receiver as (CustomFieldDefinition) -> Unit
        // Same order as the contact case: callback first, then the editing state cleared.
        callback(d)
        val editing = output as MutableState<Any?>
        editing.value = null
    }
            9 -> {
        val group = receiver as Group
        val p = payload as MutableState<Any?>
        // Like the custom-field case, this stores the group's id rather than the group.
        p.value = group.id
        val show = output as MutableState<Boolean>
        show.value = false
    }
            10 -> {
        val vm = receiver as ContactViewModel
        // After every contact is deleted, the dialog flag is cleared and the query reset to an
        // empty string.
        vm.deleteAllContacts()
        val show = payload as MutableState<Boolean>
        show.value = false
        val query = output as MutableState<String>
        query.value = ""
    }
            11 -> {
        val model = receiver as SmsRuleViewModel
        val rule = payload as SmsRule
        // The deletion runs as a coroutine in the view model's scope, so the state below is
        // cleared at once without waiting for it to finish.
        model.viewModelScope.launch { DeleteSmsRuleAction(model, rule)() }
        val dr = output as MutableState<Any?>
        dr.value = null
    }
            12 -> {
        val s = payload as SmsSchedule
        (receiver as SmsViewModel).deleteSchedule(s)
        // Cleared after deleteSchedule returns.
        val ds = output as MutableState<Any?>
        ds.value = null
    }
            13 -> {
        val s = receiver as SmsStatus
        val sel = payload as MutableState<SmsStatus>
        // Stores the chosen status, then closes the menu flag.
        sel.value = s
        val dd = output as MutableState<Boolean>
        dd.value = false
    }
            14 -> {
        val e = payload as MutableState<Boolean>
        // While the flag is true, a press only leaves that mode and empties the set of ids. The
        // back stack is popped only when the flag is already false.
        if (e.value) {
            e.value = false
            val l = output as MutableState<Set<Long>>
            l.value = emptySet()
        } else {
            (receiver as NavController).popBackStack()
        }
    }
            15 -> {
        val s = payload as MutableState<SmsLog>
        // The log in receiver becomes the current one before the flag is set to true.
        s.value = receiver as SmsLog
        (output as MutableState<Boolean>).value = true
    }
            16 -> {
        val model = receiver as SmsViewModel
        val log = payload as MutableState<SmsLog?>
        // Requires a current log: a null value throws NullPointerException here, before anything
        // is deleted or the flag changes.
        model.deleteSmsLog(log.value!!.id)
        (output as MutableState<Boolean>).value = false
        // Cleared last, after its id has been read for the deletion.
        log.value = null
    }
            else -> {
        // Fallback branch: deletes the given config through the USSD view model, then clears the
        // state held in output.
        val cfg = payload as UssdConfig
        (receiver as UssdViewModel).deleteConfig(cfg)
        val d = output as MutableState<Any?>
        d.value = null
    }
        }
    }
}
