/*
 * Backs an SMS compose-and-manage screen. It builds its own database-backed collaborators, exposes
 * templates, schedules, recent logs, groups and activation as StateFlows, and keeps the draft
 * (recipients, message text, chosen template) in private MutableStateFlows. User actions launch
 * coroutines in viewModelScope that call the repository or the sender, then copy success or error
 * text and loading or busy flags into a single SmsUiState. Sending reads the draft when it is
 * called, checks it and the activation gate, and clears it only when the sender reports success.
 */
package com.elrolio.manager.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.elrolio.manager.activation.ActivationManager
import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.entity.Contact
import com.elrolio.manager.data.entity.Group
import com.elrolio.manager.data.entity.SmsLog
import com.elrolio.manager.data.entity.SmsSchedule
import com.elrolio.manager.data.entity.SmsTemplate
import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.data.repository.UssdRepository
import com.elrolio.manager.scheduler.SmsSchedulerWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ContactGroupRepository
import unnamed.ContactDao_Impl
import unnamed.DaoQueryCallable
import unnamed.QuotaManager
import unnamed.SmsSender
import kotlinx.coroutines.Dispatchers
class SmsViewModel(
    private val context: Context,
    private val repository: SmsRepository
) : ViewModel() {

    /**
     * The database and every collaborator below are created from the passed context when the view
     * model is constructed and live as long as it does. The sender receives the quota manager, and
     * its result can carry the quotaWarning that sendSms appends to its summary.
     */
    private val database = ElroLioDatabase.getDatabase(context)
    private val groupDao: ContactGroupRepository = database.groupDao
    private val quotaRepository = QuotaRepository(database.customFieldDao)
    private val ussdRepository = UssdRepository(database.smsLogDao)
    private val quotaManager = QuotaManager(context, quotaRepository, ussdRepository)
    private val smsEngine = SmsSender(context, repository, quotaManager)
    private val activationManager = ActivationManager(context)

    // UI State
    private val _uiState = MutableStateFlow(SmsUiState())
    val uiState: StateFlow<SmsUiState> = _uiState.asStateFlow()

    // Data flows
    val templates: StateFlow<List<SmsTemplate>> = repository.getAllTemplates()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val schedules: StateFlow<List<SmsSchedule>> = repository.getAllSchedules()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The argument caps the observed log list at 100 entries as requested from the repository.
     */
    val logs: StateFlow<List<SmsLog>> = repository.getRecentLogs(100)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Observes the "groups" table, ordered by name
    val groups = (groupDao as ContactDao_Impl).let { dao ->
        val query = RoomSQLiteQuery.acquire("SELECT * FROM groups ORDER BY name", 0)
        // The table array lists what Room watches: any invalidation of "groups" re-runs the query
        // and emits a fresh list. The false flag means the read is not wrapped in a transaction,
        // and the 0 given to acquire is the bind-argument count, since the SQL has no
        // placeholders.
        CoroutinesRoom.createFlow(dao.db, false, arrayOf("groups"), DaoQueryCallable<List<Group>>(dao, query, 0))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Selected recipients
    private val _recipients = MutableStateFlow<List<Contact>>(emptyList())
    val recipients: StateFlow<List<Contact>> = _recipients.asStateFlow()

    // Message text
    private val _messageText = MutableStateFlow("")
    val messageText: StateFlow<String> = _messageText.asStateFlow()

    // Selected template
    private val _selectedTemplate = MutableStateFlow<SmsTemplate?>(null)
    val selectedTemplate: StateFlow<SmsTemplate?> = _selectedTemplate.asStateFlow()

    // Activation state
    val isActivated: StateFlow<Boolean> = activationManager.isActivated
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * This is the only method that sets successMessage back to null, so the UI should call it once
     * it has shown a message, or the old text stays in the state.
     */
    fun clearMessage() {
        _uiState.update { it.copy(successMessage = null, errorMessage = null) }
    }

    /**
     * Also forgets the selected group, so the state no longer marks a group as the source of the
     * recipients.
     */
    fun clearRecipients() {
        _recipients.value = emptyList()
        _uiState.update { it.copy(selectedGroupId = null) }
    }

    fun deleteSchedule(schedule: SmsSchedule) {
        viewModelScope.launch {
            try {
                repository.deleteSchedule(schedule)
                _uiState.update { it.copy(successMessage = "Planification supprimée") }
            } catch (e: Exception) {
                // The raw exception message is used; if the exception has none, errorMessage
                // becomes null and no error text is set.
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    fun deleteSmsLog(logId: Long) {
        viewModelScope.launch {
            try {
                repository.deleteSmsLog(logId)
                _uiState.update { it.copy(successMessage = "SMS supprimé") }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = "Erreur lors de la suppression: ${e.message}") }
            }
        }
    }

    fun deleteSmsLogs(logIds: List<Long>) {
        viewModelScope.launch {
            try {
                repository.deleteSmsLogs(logIds)
                // The count comes from the size of the given list, not from rows actually deleted;
                // for example, ids [3, 3] report "2 SMS supprimés".
                _uiState.update { it.copy(successMessage = "${logIds.size} SMS supprimés") }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = "Erreur lors de la suppression: ${e.message}") }
            }
        }
    }

    fun deleteTemplate(template: SmsTemplate) {
        viewModelScope.launch {
            try {
                repository.deleteTemplate(template)
                _uiState.update { it.copy(successMessage = "Modèle supprimé") }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    fun hideGroupSelectionDialog() {
        _uiState.update { it.copy(showGroupSelectionDialog = false) }
    }

    fun addRecipient(contact: Contact) {
        // List plus does not check for duplicates, so adding the same contact twice lists it
        // twice.
        _recipients.update { it + contact }
    }

    fun removeRecipient(contact: Contact) {
        // List minus removes only the first element equal to the contact, so one call undoes one
        // duplicate add.
        _recipients.update { it - contact }
    }

    /**
     * Resends one logged message on the SIM slot stored in the log. Passing editedMessage sends
     * that text with rotation turned off; passing null resends the logged text and lets rotation
     * apply when a stored contact is found.
     */
    fun resendFailedSms(log: SmsLog, editedMessage: String? = null) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }

                val message = editedMessage ?: log.message
                val phoneNumber = log.phoneNumber
                // The contact lookup runs on the IO dispatcher. A log with no contactId, or an id
                // that getById does not find, leaves contact null and takes the phone-number-only
                // branch below.
                val contact = log.contactId?.let { id ->
                    withContext(Dispatchers.IO) { database.contactDao.getById(id) }
                }

                val result = if (contact != null) {
                    smsEngine.sendMessages(
                        contacts = listOf(contact),
                        message = message,
                        simSlot = log.simSlot,
                        applyRotation = editedMessage == null
                    )
                } else {
                    // No stored contact: send to the logged number only
                    smsEngine.sendMessages(
                        contacts = listOf(Contact(0L, "", "", phoneNumber, createdAt = System.currentTimeMillis())),
                        message = message,
                        simSlot = log.simSlot,
                        applyRotation = false
                    )
                }

                // A failed resend is still written to successMessage, so the UI shows it the same
                // way as a success; it shows the first reported error, or the fallback text when
                // the error list is empty.
                val messageText = if (result.success) {
                    "SMS renvoyé avec succès"
                } else {
                    "Échec de renvoi: ${result.errors.firstOrNull() ?: "erreur inconnue"}"
                }

                _uiState.update {
                    it.copy(
                        isLoading = false,
                        successMessage = messageText
                    )
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "Erreur lors du renvoi: ${e.message}") }
            }
        }
    }

    fun saveSchedule(schedule: SmsSchedule) {
        viewModelScope.launch {
            try {
                // An id of 0 marks an unsaved schedule and is inserted; any other id updates the
                // existing row.
                if (schedule.id == 0L) {
                    repository.saveSchedule(schedule)
                } else {
                    repository.updateSchedule(schedule)
                }
                // The worker is enqueued after each successful save, both inserts and updates; if
                // the repository call throws, this line is skipped and only the error is reported.
                SmsSchedulerWorker.enqueue(context)
                _uiState.update { it.copy(successMessage = "Planification enregistrée") }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    fun saveTemplate(template: SmsTemplate) {
        viewModelScope.launch {
            try {
                // Same rule as schedules: id 0 means a new template, any other id means update.
                if (template.id == 0L) {
                    repository.saveTemplate(template)
                } else {
                    repository.updateTemplate(template)
                }
                _uiState.update { it.copy(successMessage = "Modèle enregistré") }
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = e.message) }
            }
        }
    }

    /**
     * Overwrites whatever the user had typed with the template content; later edits through
     * setMessageText do not clear selectedTemplate.
     */
    fun selectTemplate(template: SmsTemplate) {
        _selectedTemplate.value = template
        _messageText.value = template.content
    }

    /**
     * The checks run in order: no recipients, then a blank message (whitespace only counts as
     * blank), then the activation gate. Each early return resets isLoading, which is set before
     * any check. A null simSlot is passed to the sender as is.
     */
    fun sendSms(simSlot: Int? = null) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true) }

                // The draft is read once here, so edits made while sending do not change this
                // send; a successful send still wipes them afterwards.
                val message = _messageText.value
                val recipientList = _recipients.value

                if (recipientList.isEmpty()) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = "Aucun destinataire sélectionné") }
                    return@launch
                }

                if (message.isBlank()) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = "Message vide") }
                    return@launch
                }

                if (!activationManager.canSendMessage()) {
                    _uiState.update { 
                        it.copy(
                            isLoading = false, 
                            errorMessage = "Mode Démo : Limite d'envoi atteinte (2 messages max). Activez l'application pour continuer."
                        ) 
                    }
                    return@launch
                }

                val result = smsEngine.sendMessages(
                    contacts = recipientList,
                    message = message,
                    simSlot = simSlot,
                    applyRotation = true
                )

                // For example, 3 sent and 1 failed with success false gives "3 SMS envoyé(s), 1
                // échec(s)", followed by the quota warning on a new line when one is present.
                val messageText = buildString {
                    if (result.success) {
                        append("${result.sentCount} SMS envoyé(s) avec succès")
                    } else {
                        append("${result.sentCount} SMS envoyé(s), ${result.failedCount} échec(s)")
                    }
                    if (result.quotaWarning != null) {
                        append("\n${result.quotaWarning}")
                    }
                }

                // Errors are joined one per line, and an empty list becomes null, so a partly
                // failed send can set both successMessage and errorMessage at once.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        successMessage = messageText,
                        errorMessage = result.errors.takeIf { e -> e.isNotEmpty() }?.joinToString("\n")
                    )
                }

                // Only a successful send clears the draft. The activation message count is
                // incremented once per call, however many recipients were sent to.
                if (result.success) {
                    // Clear recipients after successful send
                    _recipients.value = emptyList()
                    _messageText.value = ""
                    activationManager.incrementMessageCount()
                }

            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "Erreur d'envoi: ${e.message}") }
            }
        }
    }

    fun setMessageText(text: String) {
        _messageText.value = text
    }

    /**
     * Replaces the current recipients with the group's members instead of adding to them. first()
     * takes a single snapshot of the flow, so later changes to the group do not update the list.
     * The isBusy flag is used here, not isLoading.
     */
    fun setRecipientsFromGroup(groupId: Long) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isBusy = true) }
                val contacts = groupDao.findContactsByGroupId(groupId).first()
                _recipients.value = contacts
                _uiState.update { 
                    it.copy(
                        isBusy = false, 
                        selectedGroupId = groupId,
                        successMessage = "${contacts.size} destinataire(s) ajouté(s)"
                    ) 
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isBusy = false, errorMessage = "Erreur lors du chargement du groupe: ${e.message}") }
            }
        }
    }

    fun showGroupSelectionDialog() {
        // Only raises the flag; hideGroupSelectionDialog lowers it again.
        _uiState.update { it.copy(showGroupSelectionDialog = true) }
    }
}
