/*
 * Runs as a started, unbound Android service that holds an IO-dispatched coroutine scope, which
 * lives until the service is destroyed.
 */
package com.elrolio.manager.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class SmsSchedulerService : Service() {
    /**
     * SupervisorJob lets one child coroutine fail without cancelling the scope or its sibling
     * coroutines.
     */
    private val serviceScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    override fun onBind(intent: Intent?): IBinder? = null
    
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }
    
    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel(null)
    }
}
