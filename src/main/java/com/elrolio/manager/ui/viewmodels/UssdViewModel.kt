/*
 * Drives the screen that dials USSD codes and keeps the stored USSD configurations. Configuration
 * edits go to the repository inside viewModelScope, and each outcome lands in uiState as a message
 * or an error. executeUssd dials through an ACTION_CALL intent, polls a static field that the
 * accessibility service fills, logs SUCCESS or TIMEOUT, and puts the answer or a help text in
 * result. The screen clears these fields itself through clearMessage and clearResult.
 */
package com.elrolio.manager.ui.viewmodels

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elrolio.manager.data.entity.UssdConfig
import com.elrolio.manager.data.entity.UssdLog
import com.elrolio.manager.data.entity.UssdStatus
import com.elrolio.manager.data.repository.UssdRepository
import com.elrolio.manager.scheduler.SmsSchedulerWorker
import com.google.gson.Gson
import unnamed.UssdResponseParser

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UssdViewModel(
    private val context: Context,
    private val repository: UssdRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(UssdUiState())
    val uiState: StateFlow<UssdUiState> = _uiState.asStateFlow()

    /**
     * Holds an empty list until the repository's first emission. WhileSubscribed(5000) keeps the
     * upstream collection alive for 5 s after the last collector leaves, so a screen rotation does
     * not restart the query.
     */
    val configs: StateFlow<List<UssdConfig>> = repository.getAllConfigs()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Fixed shortcuts offered beside the stored configs; each entry holds a label, the code to
     * dial and an operator key.
     */
    val predefinedCodes: List<UssdPreset> = listOf(
        UssdPreset("Solde Telma", "*124#", "telma"),
        UssdPreset("Forfait Telma", "*125#", "telma"),
        UssdPreset("Solde Orange", "*111#", "orange"),
        UssdPreset("Forfait Orange", "*106#", "orange"),
        UssdPreset("Solde Airtel", "*101#", "airtel"),
        UssdPreset("Forfait Airtel", "*120#", "airtel")
    )

    fun saveConfig(config: UssdConfig) {
        viewModelScope.launch {
            try {
                // An id of 0 marks a config that was never stored, so it is inserted; any other id
                // updates the existing row.
                if (config.id == 0L) {
                    repository.saveConfig(config)
                } else {
                    repository.updateConfig(config)
                }
                // A code that runs by itself waits for the periodic check
                if (config.autoExecute) SmsSchedulerWorker.enqueue(context)
                _uiState.update { it.copy(message = "Configuration enregistrée") }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun deleteConfig(config: UssdConfig) {
        viewModelScope.launch {
            try {
                repository.deleteConfig(config)
                _uiState.update { it.copy(message = "Configuration supprimée") }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun toggleConfigActive(config: UssdConfig) {
        viewModelScope.launch {
            try {
                // Only isActive is flipped, on a copy. Success sets no message, so uiState stays
                // unchanged.
                val updated = config.copy(isActive = !config.isActive)
                repository.updateConfig(updated)
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun executeUssd(code: String, simSlot: Int? = null) {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoading = true, result = null) }
                
                // Clear previous response
                com.elrolio.manager.services.UssdAccessibilityService.lastUssdResponse = null
                
                // Codes are accepted with or without the closing hash: "*100" becomes "*100#",
                // while "*100#" is kept as it is.
                val fullCode = if (code.endsWith("#")) code else "$code#"
                
                val intent = Intent(Intent.ACTION_CALL).apply {
                    // Uri.encode turns '#' into "%23"; left raw, the '#' would start a URI
                    // fragment and drop out of the dialed number.
                    data = Uri.parse("tel:${Uri.encode(fullCode)}")
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                
                try {
                    // Without the CALL_PHONE permission startActivity throws SecurityException.
                    // The run then ends with an error and writes no log entry.
                    context.startActivity(intent)
                } catch (e: SecurityException) {
                    _uiState.update { it.copy(
                        isLoading = false,
                        error = "Permission CALL_PHONE requise pour exécuter les codes USSD"
                    )}
                    return@launch
                }
                
                // Wait for USSD response (max 10 seconds)
                var waited = 0
                val maxWait = 10000
                val checkInterval = 500L
                
                // Checks every 500 ms. waited goes 500, 1000, … 10000, so the field is read 20
                // times and the last read happens at about 10 s.
                while (waited < maxWait) {
                    delay(checkInterval)
                    waited += checkInterval.toInt()
                    
                    // The accessibility service writes this field. It was reset to null before
                    // dialing, so a value left from an earlier run is not taken as this answer.
                    val response = com.elrolio.manager.services.UssdAccessibilityService.lastUssdResponse
                    if (response != null) {
                        // Logged with the balance UssdResponseParser reads from the answer.
                        val parsed = LinkedHashMap<String, String>().also { UssdResponseParser.parseBalance(response, it) }
                        repository.logUssd(UssdLog(ussdCode = fullCode, simSlot = simSlot, response = response, parsedData = Gson().toJson(parsed), status = UssdStatus.SUCCESS))
                        _uiState.update { it.copy(
                            isLoading = false,
                            result = response,
                            message = "USSD exécuté avec succès"
                        )}
                        return@launch
                    }
                }
                
                // Timeout - no response received
                repository.logUssd(UssdLog(ussdCode = fullCode, simSlot = simSlot, status = UssdStatus.TIMEOUT))
                // A null instance is read as the accessibility service not running, so the help
                // text explains how to turn it on.
                val service = com.elrolio.manager.services.UssdAccessibilityService.instance
                val timeoutMessage = if (service != null) {
                    "Timeout: Aucune réponse USSD reçue après 10 secondes.\n\nLe code USSD a été composé.\nVérifiez manuellement la réponse sur votre téléphone."
                } else {
                    "⚠️ Service d'accessibilité non activé\n\nPour recevoir les réponses USSD automatiquement:\n1. Allez dans Paramètres > Accessibilité\n2. Trouvez \"SMS Flow Manager\"\n3. Activez le service\n\nLe code USSD a été composé mais la réponse\nne peut pas être capturée automatiquement."
                }
                
                // error holds only the word "Timeout", while result carries the full explanation
                // that the screen shows.
                _uiState.update { it.copy(
                    isLoading = false,
                    error = "Timeout",
                    result = timeoutMessage
                )}
                
            } catch (e: Exception) {
                _uiState.update { it.copy(
                    isLoading = false,
                    error = "Erreur: ${e.message}"
                )}
            }
        }
    }

    /**
     * Resets message and error together. result is left alone and is cleared through clearResult.
     */
    fun clearMessage() {
        _uiState.update { it.copy(message = null, error = null) }
    }

    fun clearResult() {
        _uiState.update { it.copy(result = null) }
    }
}
