package com.elrolio.manager.services

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * Reads the USSD answer from the dialog the phone app opens after a code is dialled. The events
 * come only from the packages listed in res/xml/ussd_accessibility_service.xml.
 */
class UssdAccessibilityService : AccessibilityService() {

    companion object {
        // Set while the user has the service enabled; null means no answer can be captured.
        @Volatile
        var instance: UssdAccessibilityService? = null

        // The text of the last USSD dialog; callers clear it before dialling.
        @Volatile
        var lastUssdResponse: String? = null
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        if (event.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        // The dialog's title and message arrive as separate lines of the event's text.
        val text = event.text.filterNotNull().joinToString("\n").trim()
        if (text.isNotEmpty()) {
            lastUssdResponse = text
        }
    }

    override fun onInterrupt() {}

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }
}
